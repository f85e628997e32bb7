package com.calnelor.phoenix.seller.openapi.client.v2;

import com.calnelor.phoenix.bill.client.api.openv2.BizOrderApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for BizOrderApi on phoenix-bill-service, under /ms/api/v1/bill.
 */
@FeignClient(value = "phoenix-bill-service", path = "/ms/api/v1/bill")
public interface BizOrderV2Client extends BizOrderApi {
}
