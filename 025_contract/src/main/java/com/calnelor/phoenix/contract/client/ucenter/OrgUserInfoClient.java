package com.calnelor.phoenix.contract.client.ucenter;

import com.calnelor.ucenter.external.client.api.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 用户中心 用户相关接口
 */
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OrgUserInfoClient extends UserApi {

}
