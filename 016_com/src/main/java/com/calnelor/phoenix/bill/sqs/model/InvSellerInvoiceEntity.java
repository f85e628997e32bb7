package com.calnelor.phoenix.bill.sqs.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * A seller invoice as the invoice service sends it: ids, number, status, the bill it was made for and its amounts.
 */
@Data
public class InvSellerInvoiceEntity {

    private Long id;
    private Long preInvoiceId;
    private String invoiceCode;
    private String invoiceNo;
    private Integer status;
    private String salesbillNo;
    private Long sellerGroupId;
    private Long sellerId;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal amountWithTax;
}
