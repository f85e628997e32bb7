/*
 * Invoice code and invoice number, with sysOrgId, for an order lookup.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class OrderQueryByInvoiceRequest {
    private String invoiceCode;
    private String invoiceNo;
    private Long sysOrgId;
}
