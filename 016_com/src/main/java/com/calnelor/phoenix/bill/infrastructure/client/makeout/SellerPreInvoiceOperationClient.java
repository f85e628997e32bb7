/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/invoice/preInvoice, with endpoints
 * declared in SellerPreInvoiceOperationApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.SellerPreInvoiceOperationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice/preInvoice")
public interface SellerPreInvoiceOperationClient extends SellerPreInvoiceOperationApi {
}
