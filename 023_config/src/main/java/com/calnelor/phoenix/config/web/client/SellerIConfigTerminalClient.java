/*
 * Feign client that forwards ConfigTerminalApi calls to phoenix-seller-config, each under
 * /ms/api/v1/config.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.ConfigTerminalApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config")
public interface SellerIConfigTerminalClient extends ConfigTerminalApi {
}
