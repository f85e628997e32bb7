package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.PreInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 待开抢票接口
 */
@FeignClient(value = "phoenix-invoice-service", path = "/ms/api/v1/invoice")
public interface PreInvoiceClient extends PreInvoiceApi {
}
