/*
 * Declares six stateless POST endpoints under /salesbill/. They export match results, read a
 * bill's match status and statistics, list business bills and their line items, fetch bill types,
 * and resend finished bills to integration. Response here is
 * com.calnelor.xplatframework.model.Response, which is a different class from the Response that
 * NewMatchApi imports, so the two cannot be swapped. Three methods return that wrapper raw, and
 * the other three return a dedicated response model directly. Every request body is required and
 * bound from JSON, and every answer is produced as JSON through an implementing controller.
 */
package com.calnelor.phoenix.match.app.api;

import com.calnelor.phoenix.match.app.model.ExportMatchRequest;
import com.calnelor.phoenix.match.app.model.GetMatchStatusRequest;
import com.calnelor.phoenix.match.app.model.GetMatchStatusResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListRequest;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillListRequest;
import com.calnelor.phoenix.match.app.model.GetSalesbillListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillTypeRequest;
import com.calnelor.phoenix.match.app.model.ResendSalesBillRequest;
import com.calnelor.xplatframework.model.Response;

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
     * The declared contract for export is a JSON Response envelope, not a binary download.
     * Whatever the export yields must reach the caller through that wrapper.
     */
    @ApiOperation(value = "配单导出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/salesbill/exportMatch",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response exportMatch(@ApiParam(value = "request" ,required=true )  @RequestBody ExportMatchRequest request);

    /**
     * Returns a GetMatchStatusResponse directly with no outer Response, so that model's fields sit
     * at the top level of the JSON answer.
     */
    @ApiOperation(value = "查询业务单匹配状态及统计数据", notes = "", response = GetMatchStatusResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = GetMatchStatusResponse.class) })
    @RequestMapping(value = "/salesbill/getMatchStatus",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    GetMatchStatusResponse getMatchStatus(@ApiParam(value = "request" ,required=true )  @RequestBody GetMatchStatusRequest request);

    /**
     * Line items have their own request and response models, separate from the bill list query
     * below. Changing one of these models leaves the other endpoint's contract untouched.
     */
    @ApiOperation(value = "查询业务单明细", notes = "", response = GetSalesbillItemListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = GetSalesbillItemListResponse.class) })
    @RequestMapping(value = "/salesbill/getSalesbillItemList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    GetSalesbillItemListResponse getSalesbillItemList(@ApiParam(value = "request" ,required=true )  @RequestBody GetSalesbillItemListRequest request);

    /**
     * Returns a GetSalesbillListResponse directly, like getMatchStatus and getSalesbillItemList.
     * Callers of these three endpoints get no shared wrapper to inspect.
     */
    @ApiOperation(value = "查询业务单列表", notes = "", response = GetSalesbillListResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = GetSalesbillListResponse.class) })
    @RequestMapping(value = "/salesbill/getSalesbillList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    GetSalesbillListResponse getSalesbillList(@ApiParam(value = "request" ,required=true )  @RequestBody GetSalesbillListRequest request);

    /**
     * Returns the framework Response raw, so the type payload has no compile-time type here, and
     * callers must know its shape from the implementation.
     */
    @ApiOperation(value = "获取业务单类型", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/salesbill/getSalesbillType",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response getSalesbillType(@ApiParam(value = "request" ,required=true )  @RequestBody GetSalesbillTypeRequest request);

    /**
     * Documented as resending bills whose matching is complete to the integration side. Like the
     * other write-style calls, it requires a ResendSalesBillRequest body and returns the raw
     * framework Response.
     */
    @ApiOperation(value = "重发已经配单完成的单据给到集成", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "salesbill",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/salesbill/resendSalesBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response resendSalesBill(@ApiParam(value = "request" ,required=true )  @RequestBody ResendSalesBillRequest request);
    

}
