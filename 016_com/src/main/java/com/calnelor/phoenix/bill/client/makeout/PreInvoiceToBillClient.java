package com.calnelor.phoenix.bill.client.makeout;

import com.calnelor.seller.invoice.client.api.PreInvoiceToBillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 待开抢票接口
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/preInvoiceToBill")
public interface PreInvoiceToBillClient extends PreInvoiceToBillApi {
}
