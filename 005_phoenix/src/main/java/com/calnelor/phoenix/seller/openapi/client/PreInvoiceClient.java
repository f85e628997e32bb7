/*
 * Feign client whose inherited PreInvoiceApi methods become requests to
 * phoenix-seller-invoice-service under /ms/api/v1/preInvoice.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.PreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoice")
public interface PreInvoiceClient extends PreInvoiceApi {
}
