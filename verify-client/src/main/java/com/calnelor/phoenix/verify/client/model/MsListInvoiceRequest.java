package com.calnelor.phoenix.verify.client.model;

import lombok.Data;

/**
 * 查验列表查询请求, paged from currentPage 1.
 */
@Data
public class MsListInvoiceRequest {

    private MsInvoiceCriteria invoiceCriteria;

    /**
     * Counts from 1, so page 2 with pageSize 20 asks for rows 21 to 40.
     */
    private Integer currentPage;

    private Integer pageSize;

    private Long operatorId;
}
