/*
 * One invoice row by id, code and number, with its drawn date and money amounts kept as strings
 * for callers to parse.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 超限额发票
 */
@Data
public class SendAuthInvoiceObj {

    private Long invoiceId;

    private String invoiceCode;

    private String invoiceNo;

    private String paperDrewDate;

    private String amountWithTax;

    private String taxAmount;

    private String effectiveTaxAmount;

    private String remark;
}
