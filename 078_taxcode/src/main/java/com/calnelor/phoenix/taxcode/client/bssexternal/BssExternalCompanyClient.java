/*
 * Declares a Feign client that sends CompanyApi operations to its named service under the
 * /ms/api/v1/bssexternal path prefix.
 */
package com.calnelor.phoenix.taxcode.client.bssexternal;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface BssExternalCompanyClient extends CompanyApi {
}
