package com.calnelor.phoenix.verify.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 描述: 公司对外接口client
 *
 */
@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface CompanyClient extends CompanyApi {
}
