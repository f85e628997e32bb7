/*
 * Feign client that forwards calls declared by the client-package AuthLimitApi to the
 * phoenix-auth-service service under /ms/api/v1/auth.
 */
package com.calnelor.phoenix.auth.app.client;

import com.calnelor.phoenix.auth.client.api.AuthLimitApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-auth-service", path = "/ms/api/v1/auth")
public interface AuthLimitClient extends AuthLimitApi {
}
