package com.calnelor.phoenix.invoice.inventory.client.model;

/**
 * 分类查询发票库存数量的条件, as the inventory app names the request it passes on: the same
 * request as QueryInvoiceInventorySummaryRequest.
 */
public class QueryInvoiceInventorySummary extends QueryInvoiceInventorySummaryRequest {
}
