/*
 * Carries the header data of one invoice as Lombok @Data fields; every value, dates and amounts
 * included, is a String, so this class applies no format, range or null check.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 支付宝发票管家的发票主信息 (all values as the alipay open model takes them)
 */
@Data
public class MsIopAlipayInvoiceMain {

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceDate;

    private String sumAmount;

    private String exTaxAmount;

    private String taxAmount;

    private String outTradeNo;

    private String invoiceType;

    private String invoiceKind;

    private String payeeRegisterNo;

    private String payeeRegisterName;

    private String payeeAddressTel;

    private String payeeBankNameAccount;

    private String checkCode;

    private String outInvoiceId;

    private String oriBlueInvCode;

    private String oriBlueInvNo;

    /**
     * fileDownloadType is a free string beside fileDownloadUrl; this class enforces no set of
     * allowed values.
     */
    private String fileDownloadType;

    private String fileDownloadUrl;

    private String payee;

    private String checker;

    private String clerk;

    private String invoiceMemo;

    private String titleName;

    private String payerRegisterNo;

    private String payerAddressTel;

    private String payerBankNameAccount;
}
