package com.calnelor.phoenix.bill.client.taxcode;

import com.calnelor.phoenix.taxcode.client.api.GoodsApi;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商品信息接口
 * The cooperation form of the detail lookup (goods id and coop id, as 086's GoodsApi has it) is
 * declared here, beside the one-parameter form of the built GoodsApi.
 */
@FeignClient(value = "phoenix-taxcode-service", path = "/ms/api/v1/taxcode")
public interface GoodsClient extends GoodsApi {

    @PostMapping(value = "/goods/queryDetailById")
    GoodsDetailReponse queryDetailById(@RequestParam("goodsId") String goodsId, @RequestParam("coopID") String coopID);
}
