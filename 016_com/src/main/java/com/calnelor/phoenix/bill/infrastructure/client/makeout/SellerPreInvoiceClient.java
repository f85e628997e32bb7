/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/preInvoice, with endpoints
 * declared in SellerPreInvoiceApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.SellerPreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoice")
public interface SellerPreInvoiceClient extends SellerPreInvoiceApi {
}
