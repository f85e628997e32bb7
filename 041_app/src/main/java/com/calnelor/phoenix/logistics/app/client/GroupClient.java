/*
 * Feign client proxy that sends the inherited GroupApi calls to phoenix-bssexternal-service, with
 * every path under /ms/api/v1/bssexternal.
 */
package com.calnelor.phoenix.logistics.app.client;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface GroupClient extends GroupApi {
}
