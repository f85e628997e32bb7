/*
 * Asks for one page of an invoice's item rows, with an item match status filter, a page index and
 * a page size.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 按发票分页查询明细
 */
@Data
public class MsDetailListInvoiceRequest {

    private Long invoiceId;

    private String itemMatchStatus;

    private Integer pageIndex;

    private Integer pageRowCount;
}
