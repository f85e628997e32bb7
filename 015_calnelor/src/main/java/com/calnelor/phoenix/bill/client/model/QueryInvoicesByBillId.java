/*
 * Carries one bill id for an invoice query.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryInvoicesByBillId {
    private Long billId;
}
