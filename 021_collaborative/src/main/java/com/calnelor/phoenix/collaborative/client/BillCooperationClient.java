/*
 * Feign client for the bill service's cooperation API, sending each call under /ms/api/v1/bill on
 * the service named phoenix-bill-service.
 */
package com.calnelor.phoenix.collaborative.client;

import com.calnelor.phoenix.bill.client.api.BillCooperationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillCooperationClient extends BillCooperationApi{
}
