package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.invoice.client.api.PreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 开票
 */
@FeignClient(value = "phoenix-invoice-service", path = "/ms/api/v1/invoice")
public interface PreInvoiceClient extends PreInvoiceApi {

}
