/*
 * Declares Spring MVC POST mappings for goods maintenance. They cover saving or updating
 * GoodsModel and CoopGoodsModel records, deletion, paged condition queries, detail lookups and
 * item-name search. No class-level mapping appears here, so each path resolves against whatever
 * prefix the implementing controller carries.
 */
package com.calnelor.phoenix.taxcode.client.api;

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
 * @Description: 商品管理
 */
public interface GoodsApi {

    /**
     * The URL literal is savaOrUpdate, not the method name, so clients must post to
     * /goods/savaOrUpdate.
     */
    @PostMapping(value = "/goods/savaOrUpdate")
    public Response saveOrUpdate(
            @RequestBody GoodsModel model
    );

    @PostMapping(value = "/goods/addCoopGoods")
    public Response addCoopGoods(
            @RequestBody CoopGoodsModel model
    );

    @PostMapping(value = "/goods/updateCoopGoods")
    public Response updateCoopGoods(
            @RequestBody CoopGoodsModel model
    );

    /**
     * Deletion takes the whole GoodsModel as a JSON body rather than an id parameter.
     */
    @PostMapping("/goods/delete")
    public Response delete(
            @RequestBody GoodsModel model
    );

    @PostMapping("/goods/queryListByConditon")
    public PageResponse queryListByConditon(
            @RequestBody GoodsSerachPageRequest request
    );

    @PostMapping(value = "/goods/queryDetailById")
    public GoodsDetailReponse queryDetailById(
            @RequestParam String goodsId,
            @RequestParam String coopID);

    @PostMapping(value = "/goods/queryDetail")
    public GoodsDetailReponse queryDetail(
            @RequestBody GoodsQueryModel queryModel
    );

    @PostMapping("/goods/queryListByItemName")
    public GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel searchModel);



}
