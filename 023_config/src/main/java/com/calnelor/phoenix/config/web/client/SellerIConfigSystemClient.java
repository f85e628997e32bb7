/*
 * Spring builds a Feign proxy from this interface that sends ConfigSystemApi requests to
 * phoenix-seller-config beneath /ms/api/v1/config.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.ConfigSystemApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config")
public interface SellerIConfigSystemClient extends ConfigSystemApi {
}
