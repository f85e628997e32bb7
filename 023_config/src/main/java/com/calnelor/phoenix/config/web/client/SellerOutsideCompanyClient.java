/*
 * Feign client for OutsideCompanyApi, sending its calls to phoenix-ucenterexternal-service under
 * /ms/api/v1/ucenterexternal, the same target as SellerOrgUserInfoClient.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.ucenter.external.client.api.OutsideCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-ucenterexternal-service", path = "/ms/api/v1/ucenterexternal")
public interface SellerOutsideCompanyClient extends OutsideCompanyApi {

}
