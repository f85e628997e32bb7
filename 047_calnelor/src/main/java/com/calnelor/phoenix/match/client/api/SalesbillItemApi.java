/*
 * Declares the single sales bill item listing endpoint as a Spring MVC mapped interface with
 * Swagger metadata and no logic of its own. It follows the same pattern as SalesbillApi: a POST
 * with a JSON body and the documented token pair. It sits under its own /salesbillItem path
 * prefix.
 */
package com.calnelor.phoenix.match.client.api;

import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Tagged separately as salesbillItem in the generated documentation.
 */
@Api(value = "salesbillItem", description = "the salesbillItem API")
public interface SalesbillItemApi {

	/**
	 * Returns the typed MsGetSalesbillItemListResponse instead of the generic MsResponse.
	 */
	@ApiOperation(value = "获取配单单据明细表列表", notes = "获取配单单据明细表数据", response = MsGetSalesbillItemListResponse.class, authorizations = {
			@Authorization(value = "X-Access-Token"), @Authorization(value = "X-Operation-Token") }, tags = {
					"salesbillItem", })
	@ApiResponses(value = { @ApiResponse(code = 200, message = "服务api列表", response = MsGetSalesbillItemListResponse.class) })
	@RequestMapping(value = "/salesbillItem/getSalesbillItemList", produces = { "application/json" }, method = RequestMethod.POST)
	MsGetSalesbillItemListResponse getSalesbillItemList(
			@ApiParam(value = "request", required = true) @RequestBody MsGetSalesbillItemListRequest request);

}
