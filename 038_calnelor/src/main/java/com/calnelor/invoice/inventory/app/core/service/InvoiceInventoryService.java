/*
 * Declares the two queries the controller depends on: a paged listing and a per-category count.
 * InvoiceInventoryServiceImpl fulfils both through the remote client.
 */
package com.calnelor.invoice.inventory.app.core.service;

import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummary;

public interface InvoiceInventoryService {

  /**
   * 分页查询
   */
  InvoiceInventoryResponse queryInvoiceInventoryByPage(
      QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest);


  /**
   * 分类查询发票库存数量
   */
  InvoiceInventorySummaryResponse queryInvoiceInventorySummary(
      QueryInvoiceInventorySummary queryInvoiceInventorySummary);



}
