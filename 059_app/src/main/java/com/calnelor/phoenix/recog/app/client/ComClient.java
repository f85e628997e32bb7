/*
 * Feign client for CompanyApi that sends each inherited call to the bss external service under the
 * given path prefix.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface ComClient extends CompanyApi {
}
