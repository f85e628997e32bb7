/*
 * Feign client for PageProcessConfigApi requests, resolved by the service name
 * phoenix-seller-config and prefixed with /ms/api/v1/config/.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.PageProcessConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerIConfigPageProcessClient extends PageProcessConfigApi {
}
