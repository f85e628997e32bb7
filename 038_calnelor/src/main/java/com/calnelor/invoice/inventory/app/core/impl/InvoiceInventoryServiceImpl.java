/*
 * Implements InvoiceInventoryService by passing each query to InvoiceInventoryClient. That Feign
 * client sends it to the service named in InvoiceInventoryAPIV1, under PATH. Nothing is mapped,
 * checked or cached in between, so request and response objects go through as they are.
 */
package com.calnelor.invoice.inventory.app.core.impl;

import com.calnelor.phoenix.invoice.inventory.app.client.InvoiceInventoryClient;
import com.calnelor.invoice.inventory.app.core.service.InvoiceInventoryService;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummary;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceInventoryServiceImpl implements InvoiceInventoryService {
  private static final Logger logger = LoggerFactory.getLogger(InvoiceInventoryServiceImpl.class);

  /**
   * Field-injected; if the class is built with new outside Spring this stays null, and both
   * queries then throw NullPointerException.
   */
  @Autowired
  private InvoiceInventoryClient invoiceInventoryClient;

  @Override
  public InvoiceInventoryResponse queryInvoiceInventoryByPage(
      QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest) {
    // A remote HTTP call; if it fails, the exception Feign raises is not caught here and reaches
    // the controller.
    return invoiceInventoryClient.queryInvoiceInventoryByPage(queryInvoiceInventoryByPageRequest);
  }

  @Override
  public InvoiceInventorySummaryResponse queryInvoiceInventorySummary(
      QueryInvoiceInventorySummary queryInvoiceInventorySummary) {
    // Same remote pass-through as the paged query, with the same exception behaviour.
    return invoiceInventoryClient.queryInvoiceInventorySummary(queryInvoiceInventorySummary);
  }

}
