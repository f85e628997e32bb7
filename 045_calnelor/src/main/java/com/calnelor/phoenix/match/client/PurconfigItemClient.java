package com.calnelor.phoenix.match.client;

import com.calnelor.purconfig.client.api.ConfigItemApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @Description: 配置管理服务
 */
@FeignClient(value = "phoenix-purconfig-service",path = "/ms/api/v1/purconfig")
public interface PurconfigItemClient extends ConfigItemApi {

}
