/*
 * Pairs a list of invoice item ids with a single match status value shared by every id in the
 * list.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量更新发票明细匹配状态
 */
@Data
public class MsBatchUpdateInvoiceItemMatchStatusRequest {

    private List<Long> invoiceItemIds;

    private String itemMatchStatus;
}
