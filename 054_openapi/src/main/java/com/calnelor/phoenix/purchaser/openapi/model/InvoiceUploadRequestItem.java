/*
 * One synced invoice: identifiers, integer status, parties, amounts as text, and a business
 * number.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 外部同步的一张发票.
 */
@Data
public class InvoiceUploadRequestItem {

    private String invoiceNo;
    private String invoiceCode;
    private Integer status;
    private String paperDrewDate;
    private String purchaserName;
    private String purchaserTaxNo;
    private String sellerName;
    private String sellerTaxNo;
    private String taxAmount;
    private String amountWithTax;
    private String amountWithoutTax;
    private String businessNo;
}
