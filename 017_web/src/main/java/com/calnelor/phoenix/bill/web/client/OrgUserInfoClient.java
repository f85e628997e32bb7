package com.calnelor.phoenix.bill.web.client;

import com.calnelor.ucenter.external.client.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see UserApi
 */
@FeignClient(
        value = "phoenix-ucenterexternal-service",
        path = "/ms/api/v1/ucenterexternal")
public interface OrgUserInfoClient extends UserApi{
}
