/*
 * Envelope of a code, a message and a single BillInvoiceHistoryLog result.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillInvoiceHistoryResponse {
    private Integer code;
    private String message;
    private BillInvoiceHistoryLog result;
}
