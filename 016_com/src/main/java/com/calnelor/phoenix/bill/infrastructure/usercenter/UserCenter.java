package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.infrastructure.usercenter.api.UserCenterApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 用户中心模块.
 **/
@FeignClient(name = "phoenix-seller-config", path = "/ms/api/v1/infrastructure/user-center")
public interface UserCenter extends UserCenterApi {
}
