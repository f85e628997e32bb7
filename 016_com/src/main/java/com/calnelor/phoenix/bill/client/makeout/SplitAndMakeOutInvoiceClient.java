package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.SplitAndMakeOutInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 售方拆分合并开票通知接口
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/splitAndMakeOutInvoice")
public interface SplitAndMakeOutInvoiceClient extends SplitAndMakeOutInvoiceApi {
}
