package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.InvoiceSalesApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for InvoiceSalesApi on phoenix-seller-invoice-service, under /ms/api/v1/invoice.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface InvoiceSalesClient extends InvoiceSalesApi {
}
