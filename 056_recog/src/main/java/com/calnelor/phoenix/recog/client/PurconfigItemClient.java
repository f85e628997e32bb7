package com.calnelor.phoenix.recog.client;

import com.calnelor.purconfig.client.api.ConfigItemApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * name : PurconfigItemClient
 * describe : 采购协议配置项目服务，对外接口Feign客户端
 *
 */
@FeignClient(value = "phoenix-purconfig-service", path = "/ms/api/v1/purconfig")
public interface PurconfigItemClient extends ConfigItemApi {
}
