/*
 * Fetches one invoice by id within a user group and a set of org ids.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

@Data
public class MsPimInvoiceGetByIdRequest {

    private Long invoiceId;

    private Long userGroupId;

    private List<Long> orgIds;
}
