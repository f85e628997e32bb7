package com.calnelor.phoenix.recog.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 企业信息接口对接
 *
 */
@FeignClient(value = "phoenix-bssexternal-service",path = "/ms/api/v1/bssexternal")
public interface ComClient extends CompanyApi {
}
