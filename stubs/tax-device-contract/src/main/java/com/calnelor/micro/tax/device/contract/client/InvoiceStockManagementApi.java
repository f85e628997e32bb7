// Stand-in for the maker's tax device service contract (not served): invoice stock endpoint, written from its callers.
package com.calnelor.micro.tax.device.contract.client;

import com.calnelor.micro.tax.device.contract.model.InvoiceStockRequest;
import com.calnelor.micro.tax.device.contract.model.InvoiceStockResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface InvoiceStockManagementApi {

    @PostMapping("/invoiceStockManagement/invoiceStock")
    InvoiceStockResponse invoiceStockManagementInvoiceStockPost(@RequestBody InvoiceStockRequest request);
}
