/*
 * Feign client that calls the seller config service's MetaApi operations under the
 * /ms/api/v1/config/ base path.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.MetaApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ConfigMetaDataClient extends MetaApi {
}
