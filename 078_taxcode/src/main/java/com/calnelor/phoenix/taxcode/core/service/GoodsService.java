/*
 * Declares the goods operations: saving or updating, adding and updating cooperation goods,
 * deleting, a paged condition query, detail lookups by SPU number or by query model, a search by
 * item name, and building a search-model response.
 */
package com.calnelor.phoenix.taxcode.core.service;

import com.calnelor.phoenix.taxcode.client.model.CoopGoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsDetailReponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsQueryModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchModel;
import com.calnelor.phoenix.taxcode.client.model.GoodsSearchResponse;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.PageResponse;
import com.calnelor.phoenix.taxcode.client.model.SearchModelResponse;
import com.calnelor.xplatframework.model.Response;

public interface GoodsService {

	public Response saveOrUpdate(GoodsModel model);

	public Response addCoopGoods(CoopGoodsModel coopGoodsModel);

	public Response updateCoopGoods(CoopGoodsModel coopGoodsModel);

	public Response delete(GoodsModel goodsModel);

	/**
	 * Takes the same paged request type as getSearchModelResponse, so one request object can feed
	 * both the list query and the search-model response.
	 */
	public PageResponse queryListByConditon(GoodsSerachPageRequest goodsModel);

	public GoodsDetailReponse queryDetailById(String spuNo);

	public GoodsDetailReponse queryDetail(GoodsQueryModel queryModel);

	public GoodsSearchResponse queryListByItemName(GoodsSearchModel searchModel);

	public SearchModelResponse getSearchModelResponse(GoodsSerachPageRequest goodsSerachPageRequest);
}
