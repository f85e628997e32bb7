/*
 * Feign proxy for SplitAndMakeOutInvoiceApi. Calls go to phoenix-seller-invoice-service, and their
 * paths are built from the prefix ms/api/v1/splitAndMakeOutInvoice given here.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.SplitAndMakeOutInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "ms/api/v1/splitAndMakeOutInvoice")
public interface SplitAndMakeOutInvoiceApiClient extends SplitAndMakeOutInvoiceApi {
}
