/*
 * Holds no methods of its own. Feign turns each inherited AbandonInvoiceApi method into an HTTP
 * call to phoenix-seller-invoice-service under /ms/api/v1/invoice.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.AbandonInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface AbandonInvoiceClient extends AbandonInvoiceApi {
}
