/*
 * Forwards goods operations from the controller to the remote taxcode service through Goodsclient
 * and returns the remote responses untouched. Most methods pass their argument straight through.
 * delete alone builds a new request object, because the remote delete expects a GoodsModel rather
 * than a bare id. Nothing here catches exceptions, so remote errors reach the controller.
 */
package com.calnelor.phoenix.taxcode.web.core.impl;

import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.web.client.Goodsclient;
import com.calnelor.phoenix.taxcode.web.core.service.GoodsService;
import com.calnelor.xplatframework.model.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("webGoodsServiceImpl")
public class GoodsServiceImpl implements GoodsService {

    /**
     * A Feign proxy. Each call on it is an HTTP request to phoenix-taxcode-service under
     * /ms/api/v1/taxcode.
     */
    @Autowired
    Goodsclient goodsclient;

    @Override
    public Response saveOrUpdate(GoodsModel goodsModel) {
        return goodsclient.saveOrUpdate(goodsModel);
    }

    @Override
    public Response addCoopGoods(CoopGoodsModel coopGoodsModel) {
        return goodsclient.addCoopGoods(coopGoodsModel);
    }

    @Override
    public Response delete(String goodsId) {
        // Only goodsId is set. Every other field of the model is sent with whatever default the
        // model gives it.
        GoodsModel goodsModel = new GoodsModel();
        goodsModel.setGoodsId(goodsId);
        return goodsclient.delete(goodsModel);
    }

    @Override
    public PageResponse queryListByConditon(GoodsSerachPageRequest goodsModel) {
        return goodsclient.queryListByConditon(goodsModel);
    }

    @Override
    public GoodsDetailReponse queryDetailById(String goodsId) {
        return goodsclient.queryDetailById(goodsId);
    }

    @Override
    public GoodsDetailReponse queryDetail(GoodsQueryModel queryModel) {
        return goodsclient.queryDetail(queryModel);
    }

    @Override
    public GoodsSearchResponse queryListByItemName(GoodsSearchModel goodsName){
        // The remote result is returned without any inspection or mapping.
        GoodsSearchResponse response = goodsclient.queryListByItemName(goodsName);
        return response;
    }
}
