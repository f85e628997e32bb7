/*
 * Spring MVC mapping of the web app's goods endpoints; every one is a POST. Each method takes
 * either a JSON body model or a single goodsId request parameter. Writes answer with the platform
 * Response, and list queries with a PageResponse or GoodsSearchResponse. Detail queries answer
 * with a GoodsDetailReponse.
 */
package com.calnelor.phoenix.taxcode.api;

import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The web app's goods operations, each forwarded to the tax code service. Paths as the service's.
 */
public interface GoodsApi {

    @PostMapping("/goods/savaOrUpdate")
    Response saveOrUpdate(@RequestBody GoodsModel goodsModel);

    @PostMapping("/goods/addCoopGoods")
    Response addCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel);

    @PostMapping("/goods/delete")
    Response delete(@RequestParam String goodsId);

    /**
     * Paging and filter conditions arrive together in the JSON body.
     */
    @PostMapping("/goods/queryListByConditon")
    PageResponse queryListByConditon(@RequestBody GoodsSerachPageRequest request);

    /**
     * Looks a record up by its id alone, while queryDetail takes a body model with the group id
     * and goods code.
     */
    @PostMapping("/goods/queryDetailById")
    GoodsDetailReponse queryDetailById(@RequestParam String goodsId);

    @PostMapping("/goods/queryDetail")
    GoodsDetailReponse queryDetail(@RequestBody GoodsQueryModel queryModel);

    /**
     * The item name to search for arrives in a body model, not as a parameter.
     */
    @PostMapping("/goods/queryListByItemName")
    GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel searchModel);
}
