package com.calnelor.phoenix.recog.client;

import com.calnelor.bss.external.client.api.CompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 客户单位 Feign 接口声明类
 *
 */
@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface CompanyClient extends CompanyApi {

}
