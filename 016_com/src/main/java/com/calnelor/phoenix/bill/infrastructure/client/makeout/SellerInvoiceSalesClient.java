/*
 * Feign client for InvoiceSalesApi, with the same service and path as InvoiceSalesClient.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.InvoiceSalesApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface SellerInvoiceSalesClient extends InvoiceSalesApi {
}
