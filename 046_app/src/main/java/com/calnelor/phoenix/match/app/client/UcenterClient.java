/*
 * Declares a Feign client for phoenix-purconfig-service that inherits all calls from UcenterApi
 * and sends them under /ms/api/v1/purconfig.
 */
package com.calnelor.phoenix.match.app.client;

import com.calnelor.purconfig.client.api.UcenterApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-purconfig-service",
        path = "/ms/api/v1/purconfig"
)
public interface UcenterClient extends UcenterApi {

}
