/*
 * Feign client binding MetaApi to phoenix-seller-config under /ms/api/v1/config/, like
 * SellerIConfigMetaDataClient.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.MetaApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerMetaDataClient extends MetaApi {
}
