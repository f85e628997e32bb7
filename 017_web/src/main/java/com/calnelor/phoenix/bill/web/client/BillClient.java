package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillClient extends BillApi {
}
