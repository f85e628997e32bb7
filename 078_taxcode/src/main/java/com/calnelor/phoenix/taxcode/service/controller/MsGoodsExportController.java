/*
 * Serves the goods export call by passing the search request body to GoodsService and returning
 * the resulting SearchModelResponse as is. It implements GoodsExportApi, and the field-injected
 * service is its only state.
 */
package com.calnelor.phoenix.taxcode.service.controller;

import com.calnelor.phoenix.taxcode.client.annotation.MsTaxcodeApiV1;
import com.calnelor.phoenix.taxcode.client.api.GoodsExportApi;
import com.calnelor.phoenix.taxcode.client.model.GoodsSerachPageRequest;
import com.calnelor.phoenix.taxcode.client.model.SearchModelResponse;
import com.calnelor.phoenix.taxcode.core.service.GoodsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsTaxcodeApiV1
public class MsGoodsExportController implements GoodsExportApi {

	@Autowired
	GoodsService goodsService;

	@Override
	public SearchModelResponse getSearchModelResponse(@RequestBody GoodsSerachPageRequest goodsModel) {
		return goodsService.getSearchModelResponse(goodsModel);
	}
}
