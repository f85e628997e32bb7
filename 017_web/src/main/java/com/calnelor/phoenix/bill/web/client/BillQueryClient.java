package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 查询类
 *
 * @see BillQueryApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillQueryClient extends BillQueryApi {
}
