package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillItemApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillItemApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillItemClient extends BillItemApi {
}
