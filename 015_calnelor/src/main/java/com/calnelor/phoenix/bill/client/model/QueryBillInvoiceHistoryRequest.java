/*
 * Names a bill by number, together with its seller group, seller tax number and user role.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

@Data
public class QueryBillInvoiceHistoryRequest {
    private Long groupId;
    private String salesbillNo;
    private String sellerTaxNo;
    private Integer userRole;
}
