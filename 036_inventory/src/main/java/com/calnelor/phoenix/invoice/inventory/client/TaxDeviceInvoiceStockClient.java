package com.calnelor.phoenix.invoice.inventory.client;

import com.calnelor.micro.tax.device.contract.client.InvoiceStockManagementApi;

/**
 * Local subtype of the tax device stock management API. It adds no methods of its own.
 */
public interface TaxDeviceInvoiceStockClient extends InvoiceStockManagementApi {
}
