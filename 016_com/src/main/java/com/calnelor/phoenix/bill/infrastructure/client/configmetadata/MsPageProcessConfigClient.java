package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.PageProcessConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 页面流程配置
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface MsPageProcessConfigClient extends PageProcessConfigApi {


}
