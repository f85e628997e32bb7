/*
 * Feign client for phoenix-seller-invoice-service at /ms/api/v1/invoice, taking all its endpoints
 * from BillPreInvoiceOperationApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.BillPreInvoiceOperationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface BillPreInvoiceOperationClient extends BillPreInvoiceOperationApi {
}
