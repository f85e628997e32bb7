package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 发票查验请求: the four elements of one invoice, its source and the operator.
 */
@Data
public class MsVerifyRequest {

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

    /** 发票来源 1-8，见 InvoiceOrig */
    private Integer verifyOrig;

    /** 集团id */
    private Long groupId;

    /** 操作人id */
    private Long operatorId;

    /** 操作人姓名 */
    private String operatorName;
}
