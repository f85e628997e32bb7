/*
 * Declares an OpenFeign client for phoenix-auth-service under /ms/api/v1/auth, taking its
 * endpoints from AuthIndexApi.
 */
package com.calnelor.phoenix.auth.app.client;

import com.calnelor.phoenix.auth.client.api.AuthIndexApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-auth-service", path = "/ms/api/v1/auth")
public interface AuthIndexClient extends AuthIndexApi {
}
