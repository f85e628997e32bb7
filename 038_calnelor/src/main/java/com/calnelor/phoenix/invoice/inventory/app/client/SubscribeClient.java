/*
 * Declares a Feign client for the phoenix-invoice-inventory service under
 * /ms/api/v1/invoiceInventory, taking every call from SubscribeApi.
 */
package com.calnelor.phoenix.invoice.inventory.app.client;

import com.calnelor.phoenix.invoice.inventory.client.api.SubscribeApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-invoice-inventory", path = "/ms/api/v1/invoiceInventory")
public interface SubscribeClient extends SubscribeApi {

}
