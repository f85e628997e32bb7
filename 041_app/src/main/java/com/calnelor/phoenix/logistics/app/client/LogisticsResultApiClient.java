/*
 * Feign proxy for the client-package LogisticsResultApi, not the app.api interface of the same
 * name, calling phoenix-logistics-service under /ms/api/v1/logistics.
 */
package com.calnelor.phoenix.logistics.app.client;

import com.calnelor.phoenix.logistics.client.api.LogisticsResultApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-logistics-service", path = "/ms/api/v1/logistics")
public interface LogisticsResultApiClient extends LogisticsResultApi {
}
