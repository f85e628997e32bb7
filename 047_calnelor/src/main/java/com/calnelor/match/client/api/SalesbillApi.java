/*
 * Declares the endpoints for business bills in matching: detail and list queries, a single-bill
 * operation, a batch operation, and counts of matched and unmatched bills. Every method is a POST
 * with a JSON body. Three of them return the generic MsResponse instead of a typed response, so
 * this interface does not fix their payload shape. Detail, list and operate mirror the item-level
 * endpoints in SalesbillItemApi.
 */
package com.calnelor.match.client.api;

import com.calnelor.match.client.model.MsBatchOperateRequest;
import com.calnelor.match.client.model.MsGetMatchStatusRequest;
import com.calnelor.match.client.model.MsGetSalesbillDetailRequest;
import com.calnelor.match.client.model.MsGetSalesbillDetailResponse;
import com.calnelor.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.match.client.model.MsOperateSalesbillRequest;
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

@Api(value = "salesbill", description = "the salesbill API")
public interface SalesbillApi {

    /**
     * Operates on several bills in one call, while operateSalesbill handles a single request. Both
     * return MsResponse.
     */
    @ApiOperation(value = "批量操作业务单", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsResponse.class)})
    @RequestMapping(value = "/salesbill/batchOperate",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse batchOperate(@ApiParam(value = "request" ,required=true )  @RequestBody MsBatchOperateRequest request);

    /**
     * Returns counts of matched and unmatched bills, but the declared type is MsResponse, so the
     * layout of the counts lives in that generic type rather than in a dedicated response class.
     */
    @ApiOperation(value = "已匹配和未匹配的数目统计", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = MsResponse.class)})
    @RequestMapping(value = "/salesbill/getMatchStatus",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse getMatchStatus(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetMatchStatusRequest request);

    /**
     * Fetches one bill's detail as MsGetSalesbillDetailResponse. The getSalesbillByNo method in
     * MatchApi is a separate GET lookup by bill number.
     */
    @ApiOperation(value = "获取配单单据表信息", notes = "", response = MsGetSalesbillDetailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = MsGetSalesbillDetailResponse.class)})
    @RequestMapping(value = "/salesbill/getSalesbillDetail",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetSalesbillDetailResponse getSalesbillDetail(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetSalesbillDetailRequest request);


    /**
     * Lists bills by the filter in MsGetSalesbillListRequest. getMatchStatus takes its own
     * MsGetMatchStatusRequest, so a list filter cannot be passed unchanged to the counts endpoint.
     */
    @ApiOperation(value = "获取配单单据表列表", notes = "获取配单单据表数据", response = MsGetSalesbillListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "服务api列表", response = MsGetSalesbillListResponse.class)})
    @RequestMapping(value = "/salesbill/getSalesbillList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsGetSalesbillListResponse getSalesbillList(@ApiParam(value = "request" ,required=true )  @RequestBody MsGetSalesbillListRequest request);


    /**
     * This is the single-bill write, and one endpoint covers every edit, so the kind of operation
     * has to travel in MsOperateSalesbillRequest.
     */
    @ApiOperation(value = "操作配单单据表信息", notes = "操作配单单据表信息", response = MsResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags = {"salesbill",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "操作结果", response = MsResponse.class)})
    @RequestMapping(value = "/salesbill/operateSalesbill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsResponse operateSalesbill(@ApiParam(value = "request" ,required=true )  @RequestBody MsOperateSalesbillRequest request);
}
