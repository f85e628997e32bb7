/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/preInvoiceToBill, with endpoints
 * declared in PreInvoiceToBillApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.PreInvoiceToBillApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoiceToBill")
public interface PreInvoiceToBillClient extends PreInvoiceToBillApi {
}
