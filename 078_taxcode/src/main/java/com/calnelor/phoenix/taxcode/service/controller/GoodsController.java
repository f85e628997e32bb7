/*
 * Exposes the goods operations as a REST controller by passing each request straight to the
 * injected GoodsService. Every handler returns the service result unchanged, so validation,
 * persistence and building the response all happen in the service layer. All handlers except
 * saveOrUpdate override GoodsApi and take their HTTP mapping from that interface; saveOrUpdate
 * declares its own POST path.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.GoodsApi;
import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.core.service.GoodsService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsTaxcodeApiV1
public class GoodsController implements GoodsApi {

    /**
     * Injected by Spring through field injection; every handler delegates to it, so a failed
     * injection leaves the controller unable to serve any request.
     */
    @Autowired
    GoodsService goodsService;


    @PostMapping("/goods/savaOrUpdate")
    public Response saveOrUpdate(@RequestBody GoodsModel goodsModel) {
        return goodsService.saveOrUpdate(goodsModel);
    }

    /**
     * No parameter annotation is declared here, so how the body binds depends on what GoodsApi
     * declares for this method.
     */
    @Override
    public Response addCoopGoods(CoopGoodsModel coopGoodsModel) {
        return goodsService.addCoopGoods(coopGoodsModel);
    }

    @Override
    public Response updateCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel) {
        return goodsService.updateCoopGoods(coopGoodsModel);
    }

    @Override
    public Response delete(@RequestBody GoodsModel goodsModel) {
        return goodsService.delete(goodsModel);
    }

    @Override
    public PageResponse queryListByConditon(@RequestBody GoodsSerachPageRequest goodsModel) {
        return goodsService.queryListByConditon(goodsModel);
    }

    /**
     * The goods id is bound from a query parameter as a String and passed to the service without
     * conversion.
     */
    @Override
    public GoodsDetailReponse queryDetailById(@RequestParam  String goodsId) {
        return goodsService.queryDetailById(goodsId);
    }


    @Override
    public GoodsDetailReponse queryDetail(GoodsQueryModel queryModel) {
        return goodsService.queryDetail(queryModel);
    }

    @Override
    public GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel goodsModel) {
        return goodsService.queryListByItemName(goodsModel);
    }

}
