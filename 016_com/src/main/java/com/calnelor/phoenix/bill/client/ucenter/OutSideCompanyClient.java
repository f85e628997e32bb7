package com.calnelor.phoenix.bill.client.ucenter;

import com.calnelor.ucenter.external.client.api.OutsideCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 外部公司权限
 **/
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OutSideCompanyClient extends OutsideCompanyApi {
}
