/*
 * Feign client for the WebConfigApi operations on the seller config service;
 * LocalWebCongfigCacheManager fetches third-party settings through it.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.WebConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface WebConfigClient extends WebConfigApi {
}
