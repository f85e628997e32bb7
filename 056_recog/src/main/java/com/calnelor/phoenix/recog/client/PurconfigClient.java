package com.calnelor.phoenix.recog.client;

import com.calnelor.purconfig.client.api.ConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * name : PurconfigClient
 * describe : 采购协议配置服务，对外接口Feign客户端
 */

@FeignClient(value = "phoenix-purconfig-service", path = "/ms/api/v1/purconfig")
public interface PurconfigClient extends ConfigApi {
}
