package com.calnelor.phoenix.bill.web.client;

import com.calnelor.phoenix.bill.client.api.BillHistoryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see BillHistoryApi
 */
@FeignClient(
		value = "phoenix-bill-service",
		path = "/ms/api/v1/bill")
public interface BillHistoryClient extends BillHistoryApi {
}
