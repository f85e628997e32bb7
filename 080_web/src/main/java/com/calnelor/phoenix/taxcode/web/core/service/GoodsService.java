/*
 * Declares the goods contract for the web layer: write operations return a framework Response,
 * while reads return paged listings, detail responses or item-name search results, each built from
 * its own request model.
 */
package com.calnelor.phoenix.taxcode.web.core.service;

import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.xplatframework.model.Response;

public interface GoodsService {


    Response saveOrUpdate(GoodsModel model);

    Response addCoopGoods(CoopGoodsModel model);

    Response delete(String id);

    PageResponse queryListByConditon(GoodsSerachPageRequest request);

    GoodsDetailReponse queryDetailById(String id);

    /**
     * Detail lookup driven by a query model rather than a primary key, returning the same detail
     * type as queryDetailById.
     */
    GoodsDetailReponse queryDetail(GoodsQueryModel model);

    GoodsSearchResponse queryListByItemName(GoodsSearchModel model);
}
