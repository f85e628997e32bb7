/*
 * Exposes the UserApi operations as a Feign client that calls a remote service over HTTP.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.phoenix.recog.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Spring Cloud resolves the service name, and this path prefixes each inherited endpoint.
 */
@FeignClient(value = "phoenix-recog-service", path = "/ms/api/v1/recog")
public interface UserClient extends UserApi {

}
