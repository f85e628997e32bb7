/*
 * Calls phoenix-seller-config through the ConfigLicenseApi methods, with each request path
 * prefixed by /ms/api/v1/config.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.ConfigLicenseApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config")
public interface SellerIConfigLicenseClient extends ConfigLicenseApi {
}
