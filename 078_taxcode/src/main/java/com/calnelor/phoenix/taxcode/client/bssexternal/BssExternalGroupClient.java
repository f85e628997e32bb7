/*
 * Declares a Feign client for GroupApi operations that uses the same service name and
 * /ms/api/v1/bssexternal prefix as the company client.
 */
package com.calnelor.phoenix.taxcode.client.bssexternal;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface BssExternalGroupClient extends GroupApi {
}
