package com.calnelor.phoenix.recog.client;

import com.calnelor.bss.external.client.api.GroupApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 集团 Feign 接口声明类
 *
 */
@FeignClient(value = "phoenix-bssexternal-service", path = "/ms/api/v1/bssexternal")
public interface GroupClient extends GroupApi {

}
