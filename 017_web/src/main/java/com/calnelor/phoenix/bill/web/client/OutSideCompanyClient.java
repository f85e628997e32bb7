package com.calnelor.phoenix.bill.web.client;

import com.calnelor.ucenter.external.client.api.OutsideCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see OutsideCompanyApi
 */
@FeignClient(
        value = "phoenix-ucenterexternal-service",
        path = "/ms/api/v1/ucenterexternal")
public interface OutSideCompanyClient extends OutsideCompanyApi {
}
