/*
 * Declares a Feign client that sends goods calls to phoenix-taxcode-service under
 * /ms/api/v1/taxcode.
 */
package com.calnelor.phoenix.taxcode.web.client;

import com.calnelor.phoenix.taxcode.client.api.GoodsApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface Goodsclient extends GoodsApi {
}
