/*
 * Declares a Feign client that sends every MetaApi operation to its named service under the
 * /ms/api/v1/config/ path prefix.
 */
package com.calnelor.phoenix.taxcode.client;

import com.calnelor.seller.config.client.api.MetaApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ConfigMetaDataClient extends MetaApi {

}
