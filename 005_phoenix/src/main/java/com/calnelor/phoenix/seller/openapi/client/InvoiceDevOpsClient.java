package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.InvoiceDevOpsApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for InvoiceDevOpsApi on phoenix-seller-invoice-service, under /ms/api/v1/invoice.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface InvoiceDevOpsClient extends InvoiceDevOpsApi {
}
