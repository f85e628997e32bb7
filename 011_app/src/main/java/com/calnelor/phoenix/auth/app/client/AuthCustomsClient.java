/*
 * Feign client for phoenix-auth-service that sends the client-package CustomsRequestApi routes
 * under /ms/api/v1/auth.
 */
package com.calnelor.phoenix.auth.app.client;

import com.calnelor.phoenix.auth.client.api.CustomsRequestApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-auth-service", path = "/ms/api/v1/auth")
public interface AuthCustomsClient extends CustomsRequestApi {
}
