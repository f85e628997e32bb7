/*
 * Feign client implementing MetaApi against phoenix-seller-config. SellerMetaDataClient declares
 * the same service, path and interface.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.MetaApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerIConfigMetaDataClient extends MetaApi {
}
