package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.phoenix.bill.client.api.BillQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for BillQueryApi on phoenix-bill-service, under /ms/api/v1/bill.
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillQueryClient extends BillQueryApi {
}
