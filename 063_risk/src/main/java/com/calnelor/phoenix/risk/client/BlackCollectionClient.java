/*
 * Feign proxy for BlackCollectionApi that calls risk-service under the /tenant/risk/v1 prefix.
 */
package com.calnelor.phoenix.risk.client;

import com.calnelor.phoenix.risk.client.api.BlackCollectionApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "risk-service", path = "/tenant/risk/v1")
public interface BlackCollectionClient extends BlackCollectionApi {
}
