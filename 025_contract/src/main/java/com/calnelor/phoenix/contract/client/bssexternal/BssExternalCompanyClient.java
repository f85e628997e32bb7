/*
 * OpenFeign client sending CompanyApi's calls to the bssexternal service under
 * /ms/api/v1/bssexternal.
 */
package com.calnelor.phoenix.contract.client.bssexternal;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface BssExternalCompanyClient extends CompanyApi {

}
