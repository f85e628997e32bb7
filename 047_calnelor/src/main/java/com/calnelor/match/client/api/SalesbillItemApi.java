/*
 * Declares the endpoints for bill line items: the detail of one item, a list, and one write
 * operation. Each is a POST under /salesbillItem with a JSON body and lists the same two
 * authorization headers as the bill-level API.
 */
package com.calnelor.match.client.api;

import com.calnelor.match.client.model.MsGetSalesbillItemDetailRequest;
import com.calnelor.match.client.model.MsGetSalesbillItemDetailResponse;
import com.calnelor.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.match.client.model.MsGetSalesbillItemListResponse;
import com.calnelor.match.client.model.MsOperateSalesbillItemRequest;
import com.calnelor.match.client.model.MsResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "salesbillItem", description = "the salesbillItem API")
public interface SalesbillItemApi {


    /**
     * Returns one line item as MsGetSalesbillItemDetailResponse, and the fields of the request
     * determine which item is chosen.
     */
    @ApiOperation(value = "获取配单单据明细表信息", notes = "", response = MsGetSalesbillItemDetailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbillItem",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = MsGetSalesbillItemDetailResponse.class)})
    @RequestMapping(value = "/salesbillItem/getSalesbillItemDetail",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetSalesbillItemDetailResponse getSalesbillItemDetail(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetSalesbillItemDetailRequest request);


    /**
     * Lists line items filtered by MsGetSalesbillItemListRequest. Unlike SalesbillApi, this
     * interface has no batch or count endpoint.
     */
    @ApiOperation(value = "获取配单单据明细表列表", notes = "获取配单单据明细表数据", response = MsGetSalesbillItemListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbillItem",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "服务api列表", response = MsGetSalesbillItemListResponse.class)})
    @RequestMapping(value = "/salesbillItem/getSalesbillItemList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetSalesbillItemListResponse getSalesbillItemList(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetSalesbillItemListRequest request);


    /**
     * This is the only write at item level. Every change to line items goes through this one POST,
     * so the kind of change has to be carried in MsOperateSalesbillItemRequest, and the result is
     * the generic MsResponse.
     */
    @ApiOperation(value = "操作配单单据明细表信息", notes = "操作配单单据明细表信息", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbillItem",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作结果", response = MsResponse.class)})
    @RequestMapping(value = "/salesbillItem/operateSalesbillItem",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse operateSalesbillItem(@ApiParam(value = "request" ,required=true )  @RequestBody MsOperateSalesbillItemRequest request);

}
