/*
 * Carries a list of bill item ids and the user role for an invoice lookup.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class GetInvoiceByBillItemIdsRequest {
    private List<Long> billItemIdList;
    private Integer userRole;
}
