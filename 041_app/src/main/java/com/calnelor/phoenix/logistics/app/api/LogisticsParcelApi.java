/*
 * Declares the parcel endpoints under /logisticsParcel, all POST with JSON replies. They cover
 * counting and querying parcels, reading one parcel's detail, submitting parcels or ordering
 * online, and changing a waybill number. They also cover cancelling an express, a return by the
 * receiver, and signing for parcels. The queries return dedicated response types. The waybill
 * change, cancel, return and sign calls answer with the shared Response. submitParcels and
 * onlineOrder take and return the same types, so only the path tells them apart.
 */
package com.calnelor.phoenix.logistics.app.api;

import com.calnelor.phoenix.logistics.app.model.AlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.app.model.CancelExpressRequest;
import com.calnelor.phoenix.logistics.app.model.LgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.app.model.LgtParcelResponse;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsResponse;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.app.model.LgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.app.model.RetreatExpressRequest;
import com.calnelor.phoenix.logistics.app.model.SignParcelsRequest;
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

/**
 * Swagger groups these operations under logisticsParcel with the tag Logistics-parcels, and each
 * lists both token headers.
 */
@Api(value = "logisticsParcel", description = "the logisticsParcel API")
public interface LogisticsParcelApi {

    /**
     * The waybill change binds its own AlterWaybillNoRequest. Its reply is the plain Response, so
     * no parcel data comes back to the caller.
     */
    @ApiOperation(value = "修改运单号", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/logisticsParcel/alterWaybillNo",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response alterWaybillNo(@ApiParam(value = "request" ,required=true )  @RequestBody AlterWaybillNoRequest body);

    /**
     * Cancelling an express binds CancelExpressRequest. That type is separate from
     * CancelSendGoodsRequest in LogisticsApi and from RetreatExpressRequest below.
     */
    @ApiOperation(value = "取消快递", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/logisticsParcel/cancelExpress",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response cancelExpress(@ApiParam(value = "request" ,required=true )  @RequestBody CancelExpressRequest body);

    /**
     * The parcel count returns LgtStatisticsResponse, the same type as countWaitSendGoods in
     * LogisticsApi. It filters with LogisticsParcelRequestParam, whereas the parcel list query
     * uses LogisticsParcelRequest.
     */
    @ApiOperation(value = "包裹数目统计", notes = "", response = LgtStatisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtStatisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/countParcel",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtStatisticsResponse countParcel(@ApiParam(value = "request" ,required=true )  @RequestBody LogisticsParcelRequestParam body);

    /**
     * The parcel id is read from the body as a bare JSON number, for example 1024, and bound to
     * Long. A non-numeric body fails conversion before the method runs.
     */
    @ApiOperation(value = "根据包裹ID获取包裹详情", notes = "", response = LgtGoodsItemResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtGoodsItemResponse.class) })
    @RequestMapping(value = "/logisticsParcel/getParcelDetailById",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtGoodsItemResponse getParcelDetailById(@ApiParam(value = "包裹ID" ,required=true )  @RequestBody Long body);

    /**
     * The parcel list query returns LgtParcelResponse, while the single-parcel detail comes back
     * as LgtGoodsItemResponse. A caller therefore handles two different shapes for list and
     * detail.
     */
    @ApiOperation(value = "根据查询条件获取包裹信息", notes = "", response = LgtParcelResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtParcelResponse.class) })
    @RequestMapping(value = "/logisticsParcel/getParcels",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtParcelResponse getParcels(@ApiParam(value = "request" ,required=true )  @RequestBody LogisticsParcelRequest body);

    /**
     * Online ordering shares LgtSubmitParcelsRequest and LgtSubmitParcelsResponse with
     * submitParcels below. A change to either model affects both endpoints.
     */
    @ApiOperation(value = "在线下单", notes = "", response = LgtSubmitParcelsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtSubmitParcelsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/onlineOrder",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtSubmitParcelsResponse onlineOrder(@ApiParam(value = "request" ,required=true )  @RequestBody LgtSubmitParcelsRequest body);

    /**
     * The receiver-side return binds RetreatExpressRequest and answers with the plain Response.
     */
    @ApiOperation(value = "收件方退快递", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/logisticsParcel/retreatExpressByReceiver",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response retreatExpressByReceiver(@ApiParam(value = "request" ,required=true )  @RequestBody RetreatExpressRequest body);

    /**
     * Signing for parcels binds SignParcelsRequest. Like the other state changes here, it returns
     * only the plain Response.
     */
    @ApiOperation(value = "签收包裹", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/logisticsParcel/signParcels",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response signParcels(@ApiParam(value = "request" ,required=true )  @RequestBody SignParcelsRequest body);

    /**
     * Submitting parcels has the same parameter and reply types as onlineOrder. Only the method
     * name and the submitParcels path distinguish the two.
     */
    @ApiOperation(value = "提交包裹", notes = "", response = LgtSubmitParcelsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtSubmitParcelsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/submitParcels",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtSubmitParcelsResponse submitParcels(@ApiParam(value = "request" ,required=true )  @RequestBody LgtSubmitParcelsRequest body);

}
