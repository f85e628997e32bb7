package com.calnelor.phoenix.bill.client.splitconfig;

import com.calnelor.seller.config.client.api.TempConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 配置接口
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface TempConfigClient extends TempConfigApi {
}
