/*
 * Declares a Feign client for phoenix-seller-config under /ms/api/v1/config/, taking its
 * operations from SysInfoConfigApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.SysInfoConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SysInfoConfigClient extends SysInfoConfigApi {


}
