package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillOperationApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 账单状态变更
 *
 * @see BillOperationApi
 */
@FeignClient(
        value = "phoenix-bill-service",
        path = "/ms/api/v1/bill")
public interface BillOperationClient extends BillOperationApi {

}
