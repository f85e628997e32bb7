/*
 * Feign client that exposes the UserApi operations of phoenix-ucenterexternal-service under its
 * ucenterexternal base path.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.ucenter.external.client.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgUserInfoClient extends UserApi {
}
