package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.phoenix.bill.client.api.BillMaintenanceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for BillMaintenanceApi on phoenix-bill-service, under /ms/api/v1/bill.
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BillMaintenanceClient extends BillMaintenanceApi {
}
