/*
 * Exposes the goods operations over REST by handing each request straight to GoodsService and
 * returning its result unchanged. The controller holds no state besides the injected service. Most
 * handlers are @Override methods of GoodsApi with no mapping declared here, while saveOrUpdate
 * declares its own POST path. Lookups take either an id query parameter or a JSON query body.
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
public class MsGoodsController implements GoodsApi {

    /**
     * Package-private and field-injected, so a test in this package can assign a stub service
     * directly.
     */
    @Autowired
    GoodsService goodsService;

    /**
     * This path is set by this annotation alone, not through GoodsApi, so changing the string
     * changes the URL that clients must call.
     */
    @PostMapping(value = "/goods/savaOrUpdate")
    public Response saveOrUpdate(@RequestBody GoodsModel goodsModel) {
        return goodsService.saveOrUpdate(goodsModel);
    }

    @Override
    public Response addCoopGoods(@RequestBody CoopGoodsModel coopGoodsModel) {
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

    @Override
    public GoodsDetailReponse queryDetailById(@RequestParam("id") String goodsId) {
        return goodsService.queryDetailById(goodsId);
    }

    @Override
    public GoodsDetailReponse queryDetail(@RequestBody GoodsQueryModel queryModel) {
        return goodsService.queryDetail(queryModel);
    }

    @Override
	public GoodsSearchResponse queryListByItemName(@RequestBody GoodsSearchModel goodsModel) {
		return goodsService.queryListByItemName(goodsModel);
	}

}
