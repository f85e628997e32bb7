/*
 * A Feign client bound to the "micro-tax-device" service, whose request methods come from the
 * inherited InvoiceStockManagementApi contract.
 */
package com.calnelor.phoenix.invoice.inventory.client;

import com.calnelor.micro.tax.device.contract.client.InvoiceStockManagementApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "micro-tax-device")
public interface TaxDeviceInvoiceStockClient extends InvoiceStockManagementApi {
}
