package com.calnelor.phoenix.bill.web.client;

import com.calnelor.seller.config.client.api.ConfigCompanyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see ConfigCompanyApi
 */
@FeignClient(
        value = "phoenix-seller-config",
        path = "/ms/api/v1/config/")
public interface ConfigCompanyClient extends ConfigCompanyApi {
}
