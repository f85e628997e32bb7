/*
 * Feign client for "phoenix-blacklist-service"; it sends the inherited client-side BlacklistApi
 * operations under /ms/api/v1/blacklist.
 */
package com.calnelor.phoenix.blacklist.app.client;

import com.calnelor.phoenix.blacklist.client.api.BlacklistApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-blacklist-service"
        , path = "/ms/api/v1/blacklist"
)
public interface BlackListClient extends BlacklistApi {
}
