/*
 * Feign client for phoenix-bill-service under /ms/api/v1/bill, carrying only the inherited
 * BillHistoryApi calls.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.bill.client.api.BillHistoryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bill-service",path = "/ms/api/v1/bill")
public interface BillClient extends BillHistoryApi {

}
