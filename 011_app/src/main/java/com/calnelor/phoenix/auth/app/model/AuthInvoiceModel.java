package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证发票
 */
@Data
public class AuthInvoiceModel {

    /** 发票号码 */
    private String invoiceNo;

    /** 发票代码 */
    private String invoiceCode;

    /** 税款所属期 */
    private String taxPeriod;

    /** 有效税额 */
    private String effectiveTaxAmount;
}
