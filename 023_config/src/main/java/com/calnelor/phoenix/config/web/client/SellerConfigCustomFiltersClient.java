/*
 * Feign client that calls phoenix-seller-config through CustomFiltersApi, placing
 * /ms/api/v1/config before each inherited request path.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.CustomFiltersApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config")
public interface SellerConfigCustomFiltersClient extends CustomFiltersApi {
}
