/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/splitAndMakeOutInvoice, with
 * endpoints declared in SplitAndMakeOutInvoiceApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.SplitAndMakeOutInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/splitAndMakeOutInvoice")
public interface SplitAndMakeOutInvoiceClient extends SplitAndMakeOutInvoiceApi {
}
