/*
 * Feign client whose methods, inherited from InvoiceInventoryApi, call the service named NAME,
 * with every path prefixed by PATH.
 */
package com.calnelor.phoenix.invoice.inventory.app.client;

import com.calnelor.invoice.inventory.app.annotation.InvoiceInventoryAPIV1;
import com.calnelor.phoenix.invoice.inventory.client.api.InvoiceInventoryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = InvoiceInventoryAPIV1.NAME, path = InvoiceInventoryAPIV1.PATH)
public interface InvoiceInventoryClient extends InvoiceInventoryApi {
}
