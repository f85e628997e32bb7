package com.calnelor.phoenix.verify.app.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票查验请求: the four elements of one invoice and its source; the operator is the signed-in user.
 */
@Data
public class VerifyRequest {

    /** 发票代码 */
    private String invoiceCode;

    /** 发票号码 */
    private String invoiceNo;

    /** 开票日期 yyyyMMdd */
    private String paperDrewDate;

    /** 不含税金额（专票、机动车） */
    private BigDecimal amountWithoutTax;

    /** 校验码后六位（普票） */
    private String checkCode;

    /** 购方税号 */
    private String purchaserTaxNo;

    /** 发票来源 */
    private Integer verifyOrig;
}
