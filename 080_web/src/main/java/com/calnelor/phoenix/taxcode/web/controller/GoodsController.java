/*
 * Exposes the goods endpoints declared by GoodsApi and hands each request, unchanged, to
 * GoodsService. The service's result is returned as the HTTP response. Models are bound from the
 * request body and ids from request parameters. The controller keeps no state beyond the injected
 * service and does no validation of its own, so every check and error comes from the service layer
 * or the remote service behind it.
 */
package com.calnelor.phoenix.taxcode.web.controller;

import com.calnelor.phoenix.taxcode.api.GoodsApi;
import com.calnelor.phoenix.taxcode.api.base.TaxCodeBase;
import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.web.core.service.GoodsService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@TaxCodeBase
public class GoodsController extends BaseAppController implements GoodsApi {

    /**
     * The injected service. In GoodsServiceImpl it forwards each call over Feign, so any remote
     * failure surfaces as an exception from these methods.
     */
    @Autowired
    GoodsService goodsService;

    @Override
    public Response saveOrUpdate(@RequestBody GoodsModel goodsModel) {
        return goodsService.saveOrUpdate(goodsModel);
    }

    @Override
    public Response addCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel){
        return goodsService.addCoopGoods(coopGoodsModel);
    }

    @Override
    public Response delete(@RequestParam String goodsId) {
        return goodsService.delete(goodsId);
    }

    @Override
    public PageResponse queryListByConditon(@RequestBody GoodsSerachPageRequest goodsModel) {
        return goodsService.queryListByConditon(goodsModel);
    }

    @Override
    public GoodsDetailReponse queryDetailById(@RequestParam String goodsId) {
        return goodsService.queryDetailById(goodsId);
    }

    @Override
    public GoodsDetailReponse queryDetail(@RequestBody GoodsQueryModel queryModel) {
        return goodsService.queryDetail(queryModel);
    }

    @Override
    public GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel goodsName){
        return goodsService.queryListByItemName(goodsName);
    }
}
