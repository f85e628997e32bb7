/*
 * Declares a Feign client that calls CoordinationApi endpoints on phoenix-bssexternal-service,
 * under the /ms/api/v1/bssexternal base path.
 */
package com.calnelor.phoenix.bill.client.bssexternal;

import com.calnelor.bss.external.client.api.CoordinationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface BssExternalCoordinationClient extends CoordinationApi {

}
