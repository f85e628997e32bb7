package com.calnelor.phoenix.bill.client.taxcode;

import com.calnelor.phoenix.taxcode.client.api.GoodsApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 商品信息接口
 */
@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface GoodsClient extends GoodsApi {
}
