/*
 * Feign client that calls the CompanyInfoApi operations on the phoenix-seller-config service under
 * the /ms/api/v1/config/ base path.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.CompanyInfoApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface CompanyInfoClient extends CompanyInfoApi {

}
