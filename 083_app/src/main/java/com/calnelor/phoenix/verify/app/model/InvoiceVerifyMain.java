package com.calnelor.phoenix.verify.app.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 批量查验中的一张发票: 四要素.
 */
@Data
public class InvoiceVerifyMain {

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
}
