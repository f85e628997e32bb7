/*
 * Feign client for the PHOENIX-SELLER-CONFIG service at /ms/api/v1/config, with endpoints from
 * ConfigTerminalApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.makeout;

import com.calnelor.seller.config.client.api.ConfigTerminalApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "PHOENIX-SELLER-CONFIG", path = "/ms/api/v1/config")
public interface ConfigTerminalApiClient extends ConfigTerminalApi {
}
