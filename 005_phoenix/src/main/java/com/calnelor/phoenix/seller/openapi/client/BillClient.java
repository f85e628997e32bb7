package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.phoenix.bill.client.api.BillApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for BillApi on phoenix-bill-service, under /ms/api/v1/bill.
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillClient extends BillApi {
}
