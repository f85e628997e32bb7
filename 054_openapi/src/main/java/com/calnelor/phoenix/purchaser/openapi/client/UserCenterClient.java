package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.purconfig.client.api.UcenterApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The user centre's org and user look-ups, through the purchaser config service.
 */
@FeignClient(value = "phoenix-purconfig-service", path = "/ms/api/v1/purconfig")
public interface UserCenterClient extends UcenterApi {
}
