/*
 * Feign client that turns UserApi's declared routes into calls to phoenix-ucenterexternal-service
 * under /ms/api/v1/ucenterexternal.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.ucenter.external.client.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface SellerOrgUserInfoClient extends UserApi {
}
