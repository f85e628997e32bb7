/*
 * Serves the two invoice inventory queries under APPPATH. Each method reads the JSON request body
 * and passes it unchanged to InvoiceInventoryService, then returns that service's response as it
 * is. Neither method declares its own request mapping here. The REST controller role and
 * class-level path come from InvoiceInventoryAPIV1.
 */
package com.calnelor.invoice.inventory.app.controller;

import com.calnelor.invoice.inventory.app.annotation.InvoiceInventoryAPIV1;
import com.calnelor.invoice.inventory.app.core.service.InvoiceInventoryService;
import com.calnelor.phoenix.invoice.inventory.app.api.InvoiceInventoryApi;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventoryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.InvoiceInventorySummaryResponse;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventoryByPageRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.QueryInvoiceInventorySummary;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@InvoiceInventoryAPIV1
public class InvoiceInventoryApiController extends BaseAppController implements InvoiceInventoryApi {

  private InvoiceInventoryService invoiceInventoryService;

  /**
   * Constructor injection, so the service is set once when Spring builds the controller.
   */
  @Autowired
  public InvoiceInventoryApiController(InvoiceInventoryService invoiceInventoryService) {
    this.invoiceInventoryService = invoiceInventoryService;
  }

  @Override
  public InvoiceInventoryResponse queryInvoiceInventoryByPage(
      @ApiParam("分页查询发票库存") @RequestBody QueryInvoiceInventoryByPageRequest queryInvoiceInventoryByPageRequest) {
    // Nothing is caught here, so any exception from the service goes on to Spring MVC's error
    // handling.
    return invoiceInventoryService.queryInvoiceInventoryByPage(queryInvoiceInventoryByPageRequest);
  }

  @Override
  public InvoiceInventorySummaryResponse queryInvoiceInventorySummary(
      @ApiParam("分类查询发票库存数量") @RequestBody QueryInvoiceInventorySummary queryInvoiceInventorySummary) {
    // Same pass-through as the paged query: the body goes to the service untouched.
    return invoiceInventoryService.queryInvoiceInventorySummary(queryInvoiceInventorySummary);
  }
}
