/*
 * Feign client for the phoenix-invoice-inventory service at /ms/api/v1/invoiceInventory, with
 * endpoints declared in InvoiceInventoryApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.phoenix.invoice.inventory.client.api.InvoiceInventoryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-invoice-inventory", path = "/ms/api/v1/invoiceInventory")
public interface InvoiceInventoryClient extends InvoiceInventoryApi{
}
