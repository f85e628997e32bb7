/*
 * Declares the HTTP contract for parcel operations of a logistics service: waybill changes,
 * cancellation, counting, lookup, ordering, return, signing and submission. Every method is bound
 * to a POST path under /logisticsParcel, reads its argument from the JSON request body and returns
 * a JSON response object. Swagger annotations document each operation, its 200 response type and
 * the two token headers listed as authorizations. The methods share no state, and the interface
 * imposes no call order.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsAlterWaybillNoRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtGoodsItemResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtParcelResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtSubmitParcelsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequest;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsParcelRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsRetreatExpressRequest;
import com.calnelor.phoenix.logistics.client.model.MsSignParcelsRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticsParcel", description = "the logisticsParcel API")
public interface LogisticsParcelApi {

    /**
     * Changes a parcel's waybill number. No consumes attribute is set, so the mapping does not
     * restrict the request content type, while produces limits responses to application/json.
     */
    @ApiOperation(value = "修改运单号", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/alterWaybillNo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse alterWaybillNo(@ApiParam(value = "request" ,required=true )  @RequestBody MsAlterWaybillNoRequest request);


    /**
     * Cancels an express shipment. It shares the generic MsLogisticsResponse result type with the
     * waybill change, return and sign operations.
     */
    @ApiOperation(value = "取消快递", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/cancelExpress",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse cancelExpress(@ApiParam(value = "request" ,required=true )  @RequestBody MsCancelExpressRequest request);


    /**
     * Counts parcels matching a filter. It takes MsLogisticsParcelRequestParam, which is a
     * different type from the MsLogisticsParcelRequest accepted by getParcels, so a filter object
     * cannot be passed unchanged from one method to the other.
     */
    @ApiOperation(value = "包裹数目统计", notes = "", response = MsLgtStatisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtStatisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/countParcel",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtStatisticsResponse countParcel(@ApiParam(value = "request" ,required=true )  @RequestBody MsLogisticsParcelRequestParam request);


    /**
     * Fetches one parcel's details by its ID. The body is a bare Long rather than a wrapper
     * object, so the JSON payload is just a number, for example 42, not an object with a parcelId
     * field.
     */
    @ApiOperation(value = "根据包裹ID获取包裹详情", notes = "", response = MsLgtGoodsItemResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtGoodsItemResponse.class) })
    @RequestMapping(value = "/logisticsParcel/getParcelDetailById",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtGoodsItemResponse getParcelDetailById(@ApiParam(value = "包裹ID" ,required=true )  @RequestBody Long parcelId);


    /**
     * Returns the parcels that match the query conditions in the request, wrapped in
     * MsLgtParcelResponse.
     */
    @ApiOperation(value = "根据查询条件获取包裹信息", notes = "", response = MsLgtParcelResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtParcelResponse.class) })
    @RequestMapping(value = "/logisticsParcel/getParcels",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtParcelResponse getParcels(@ApiParam(value = "request" ,required=true )  @RequestBody MsLogisticsParcelRequest request);


    /**
     * Places an online order. It uses the same MsLgtSubmitParcelsRequest and
     * MsLgtSubmitParcelsResponse types as submitParcels, so the two operations differ only by path
     * from a caller's point of view.
     */
    @ApiOperation(value = "在线下单", notes = "", response = MsLgtSubmitParcelsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtSubmitParcelsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/onlineOrder",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtSubmitParcelsResponse onlineOrder(@ApiParam(value = "request" ,required=true )  @RequestBody MsLgtSubmitParcelsRequest request);


    /**
     * Lets the receiving side send an express parcel back, reporting the outcome as a generic
     * MsLogisticsResponse.
     */
    @ApiOperation(value = "收件方退快递", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/retreatExpressByReceiver",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse retreatExpressByReceiver(@ApiParam(value = "request" ,required=true )  @RequestBody MsRetreatExpressRequest request);


    /**
     * Marks parcels as signed for, as described by MsSignParcelsRequest, and reports the outcome
     * as a generic MsLogisticsResponse.
     */
    @ApiOperation(value = "签收包裹", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/signParcels",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse signParcels(@ApiParam(value = "request" ,required=true )  @RequestBody MsSignParcelsRequest request);


    /**
     * Submits parcels. It shares its request and response types with onlineOrder, so a change to
     * either model type affects both endpoints.
     */
    @ApiOperation(value = "提交包裹", notes = "", response = MsLgtSubmitParcelsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-parcels", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtSubmitParcelsResponse.class) })
    @RequestMapping(value = "/logisticsParcel/submitParcels",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtSubmitParcelsResponse submitParcels(@ApiParam(value = "request" ,required=true )  @RequestBody MsLgtSubmitParcelsRequest request);

}
