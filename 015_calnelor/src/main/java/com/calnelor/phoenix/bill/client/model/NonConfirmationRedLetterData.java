/*
 * One red-letter record that links an invoice to its blue invoice and business order, with invoice
 * code and number, net, tax and gross amounts, status fields, and creation and modification times.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class NonConfirmationRedLetterData {
    private String bizorderId;
    private String blueInvoiceId;
    private Date createAt;
    private String id;
    private String invoiceCode;
    private BigDecimal invoiceGrossAmount;
    private String invoiceId;
    /**
     * Held as a Byte, so only values from -128 to 127 can be stored.
     */
    private Byte invoiceIssuanceReason;
    private BigDecimal invoiceNetAmount;
    private String invoiceNumber;
    private BigDecimal invoiceTaxAmount;
    private Date modifyAt;
    private Integer redInvoiceStatus;
    private String redLetterNo;
    private Integer status;
}
