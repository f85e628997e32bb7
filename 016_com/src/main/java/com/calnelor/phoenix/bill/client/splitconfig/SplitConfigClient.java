package com.calnelor.phoenix.bill.client.splitconfig;

import com.calnelor.seller.config.client.api.BillSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 拆分配置接口
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SplitConfigClient extends BillSplitConfigApi {

}
