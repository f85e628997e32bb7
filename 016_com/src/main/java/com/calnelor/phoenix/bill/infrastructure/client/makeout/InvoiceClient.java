/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/invoice, exposing the InvoiceApi
 * endpoints.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.InvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface InvoiceClient extends InvoiceApi {
}
