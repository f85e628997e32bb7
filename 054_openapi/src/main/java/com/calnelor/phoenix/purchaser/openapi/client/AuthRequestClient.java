package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.auth.client.api.AuthRequestApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The auth service's check (勾选) requests.
 */
@FeignClient(value = "phoenix-auth-service", path = "/ms/api/v1/auth")
public interface AuthRequestClient extends AuthRequestApi {
}
