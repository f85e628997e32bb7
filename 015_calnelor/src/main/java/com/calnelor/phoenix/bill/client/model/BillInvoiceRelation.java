/*
 * Links a sales bill id to one invoice, which is identified both by its id and by its invoice code
 * and number.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class BillInvoiceRelation {
    private String invoiceCode;
    private Long invoiceId;
    private String invoiceNo;
    private Long salesbillId;
}
