/*
 * Feign client proxy that sends the inherited CompanyApi calls to phoenix-bssexternal-service,
 * with every path under /ms/api/v1/bssexternal.
 */
package com.calnelor.phoenix.logistics.app.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface CompanyClient extends CompanyApi {
}
