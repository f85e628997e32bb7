package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.InvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * invoice接口
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface InvoiceClient extends InvoiceApi {
}
