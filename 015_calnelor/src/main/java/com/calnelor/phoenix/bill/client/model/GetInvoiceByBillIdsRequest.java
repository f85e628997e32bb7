/*
 * Carries a list of bill ids, the seller group id and the user role for an invoice lookup.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetInvoiceByBillIdsRequest {
    private List<Long> billIdList;
    private Long sellerGroupId;
    private Integer userRole;
}
