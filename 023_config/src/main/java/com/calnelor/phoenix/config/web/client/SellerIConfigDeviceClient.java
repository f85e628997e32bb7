/*
 * Feign client for phoenix-seller-config whose requests come from ConfigDeviceApi and are sent
 * below /ms/api/v1/config.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.ConfigDeviceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config")
public interface SellerIConfigDeviceClient extends ConfigDeviceApi {
}
