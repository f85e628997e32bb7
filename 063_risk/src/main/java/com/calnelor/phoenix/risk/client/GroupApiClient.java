/*
 * Feign proxy for GroupApi that calls phoenix-bssexternal-service under /ms/api/v1/bssexternal.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface GroupApiClient extends GroupApi {
}
