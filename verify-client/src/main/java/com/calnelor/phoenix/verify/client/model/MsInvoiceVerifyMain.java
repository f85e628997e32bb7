package com.calnelor.phoenix.verify.client.model;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 批量查验的一张发票（文件导入的一行）.
 */
@Data
public class MsInvoiceVerifyMain {

    /** 发票代码 */
    private String invoiceCode;

    /** 发票号码 */
    private String invoiceNo;

    /** 开票日期 yyyyMMdd */
    private String paperDrewDate;

    /** 不含税金额 */
    private BigDecimal amountWithoutTax;

    /** 校验码后六位 */
    private String checkCode;
}
