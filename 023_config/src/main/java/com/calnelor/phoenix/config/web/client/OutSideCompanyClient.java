/*
 * Feign client that exposes the OutsideCompanyApi operations of the same service and base path
 * that OrgUserInfoClient uses.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.ucenter.external.client.api.OutsideCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface OutSideCompanyClient extends OutsideCompanyApi {
}
