/*
 * Lists the invoice ids to fetch, together with a list of field names.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 按发票id查询发票
 */
@Data
public class MsGetPimInvoiceByIdsRequest {

    private List<Long> invoiceIds;

    private List<String> fields;
}
