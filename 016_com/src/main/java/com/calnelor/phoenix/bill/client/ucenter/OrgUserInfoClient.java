package com.calnelor.phoenix.bill.client.ucenter;

import com.calnelor.ucenter.external.client.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 用户信息
 **/
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgUserInfoClient extends UserApi {
}
