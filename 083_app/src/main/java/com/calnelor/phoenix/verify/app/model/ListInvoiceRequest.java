/*
 * Filter criteria for the list, plus the page number and page size.
 */
package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 发票信息查询请求.
 */
@Data
public class ListInvoiceRequest {

    private InvoiceCriteria invoiceCriteria;

    private Integer currentPage;

    private Integer pageSize;
}
