/*
 * Asks to match the sales bill with this number to the invoice given by its code and number.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillMatchInvoiceRequest {
    private String invoiceCode;
    private String invoiceNo;
    private String salesBillNo;
}
