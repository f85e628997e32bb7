/*
 * Feign client proxy that sends the inherited client-package LogisticAddressApi calls to
 * phoenix-logistics-service, with every path under /ms/api/v1/logistics.
 */
package com.calnelor.phoenix.logistics.app.client;

import com.calnelor.phoenix.logistics.client.api.LogisticAddressApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-logistics-service", path = "/ms/api/v1/logistics")
public interface LogisticAddressClient extends LogisticAddressApi {
}
