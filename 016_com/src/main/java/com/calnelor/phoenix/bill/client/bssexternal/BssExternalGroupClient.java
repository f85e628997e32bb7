/*
 * Declares a Feign client that calls GroupApi endpoints on phoenix-bssexternal-service under
 * /ms/api/v1/bssexternal.
 */
package com.calnelor.phoenix.bill.client.bssexternal;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface BssExternalGroupClient extends GroupApi {
}
