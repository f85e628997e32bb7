/*
 * Feign client for phoenix-seller-config whose requests come from TempConfigApi and share the
 * /ms/api/v1/config/ prefix.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.TempConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerITempConfigClient extends TempConfigApi {
}
