package com.calnelor.phoenix.contract.client.ucenter;

import com.calnelor.ucenter.external.client.api.OutsideCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 外部公司相关
 */
@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OutSideCompanyClient extends OutsideCompanyApi {
}
