/*
 * Fetches an invoice by number and code, limited by org ids and user group.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceGetByNoRequest {

    private String invoiceNo;

    private String invoiceCode;

    private List<Long> orgIds;

    private Long userGroupId;
}
