package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 更新类
 *
 * @see BillApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillUpdateClient extends BillApi {

}
