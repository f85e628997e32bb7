package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.MsBillMatchInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 匹配账单与发票
 *
 * @see MsBillMatchInvoiceApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillMatchClient extends MsBillMatchInvoiceApi {

}
