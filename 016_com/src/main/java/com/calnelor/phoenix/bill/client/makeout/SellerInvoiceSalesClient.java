package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.InvoiceSalesApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * seller 发票相关接口
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface SellerInvoiceSalesClient extends InvoiceSalesApi {
}
