/*
 * A Spring Cloud OpenFeign proxy for ConfigApi that calls phoenix-purconfig-service under the
 * /ms/api/v1/purconfig prefix.
 */
package com.calnelor.purconfig.client.client;

import com.calnelor.purconfig.client.api.ConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
    value = "phoenix-purconfig-service",
    path = "/ms/api/v1/purconfig")
public interface ConfigServiceClient extends ConfigApi {
}
