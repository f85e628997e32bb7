package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.infrastructure.usercenter.api.OutsideApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 外部系统模块.
 *
 **/
@FeignClient(name = "phoenix-seller-config", path = "/ms/api/v1/infrastructure/outside")
public interface Outside extends OutsideApi {

}
