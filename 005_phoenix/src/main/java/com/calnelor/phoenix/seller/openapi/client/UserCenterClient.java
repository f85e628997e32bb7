package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.phoenix.infrastructure.usercenter.api.UserCenterApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy for UserCenterApi on phoenix-seller-config, under /ms/api/v1/infrastructure/user-center.
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/infrastructure/user-center")
public interface UserCenterClient extends UserCenterApi {
}
