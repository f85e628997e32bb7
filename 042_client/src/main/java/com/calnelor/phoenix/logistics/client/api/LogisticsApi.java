/*
 * Declares the goods-sending endpoints of the logistics service as a Spring MVC interface with
 * Swagger documentation. Every method maps a POST that produces JSON, and each method with a
 * parameter binds it from the JSON request body. The interface keeps no state and needs no call
 * order; its mappings take effect on a controller that implements it. The paths carry no
 * class-level prefix here, so the full URL depends on that controller's own type-level mapping.
 * Most operations list the X-Access-Token and X-Operation-Token authorizations in Swagger, but the
 * template download and the data import declare none.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsCancelSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsDivideSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLgtWaitSendResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsExpressResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsGoodsRequestParam;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsWaitSendRequest;
import com.calnelor.phoenix.logistics.client.model.MsMergeSendGoodsResponse;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequest;
import com.calnelor.phoenix.logistics.client.model.MsSendGoodsRequestResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logistics", description = "the logistics API")
public interface LogisticsApi {

    /**
     * Its label reads "no need to send". It takes an MsCancelSendGoodsRequest from the body and
     * documents a 200 reply carrying MsCancelSendGoodsResponse.
     */
    @ApiOperation(value = "无需寄送", notes = "", response = MsCancelSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsCancelSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/cancelSendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsCancelSendGoodsResponse cancelSendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsCancelSendGoodsRequest request
);


    /**
     * Counts goods waiting to be sent, using the MsLogisticsGoodsRequestParam body as the filter.
     * It returns statistics, not the items. It also takes a different request type from
     * getWaitSendGoods, so filter fields are not shared between the two.
     */
    @ApiOperation(value = "物流待寄送物品统计", notes = "", response = MsLgtStatisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtStatisticsResponse.class) })
    @RequestMapping(value = "/logistics/countWaitSendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtStatisticsResponse countWaitSendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsLogisticsGoodsRequestParam request
);


    /**
     * Its label reads "send separately". It takes MsSendGoodsRequest, as mergeSendGoods and
     * sendGoods do, so a change to that model changes all three endpoints. Only the path and the
     * response type tell them apart.
     */
    @ApiOperation(value = "分开寄送", notes = "", response = MsDivideSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsDivideSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/divideSendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsDivideSendGoodsResponse divideSendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsSendGoodsRequest request
);


    /**
     * Returns the express companies. It takes no body but is still mapped to POST only, so a GET
     * to this path is not matched by this mapping.
     */
    @ApiOperation(value = "获取快递公司", notes = "", response = MsLogisticsExpressResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLogisticsExpressResponse.class) })
    @RequestMapping(value = "/logistics/getExpress",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsExpressResponse getExpress();


    /**
     * Returns the waiting-to-send goods that match the query conditions in the
     * MsLogisticsWaitSendRequest body.
     */
    @ApiOperation(value = "根据查询条件获取待寄送物品", notes = "", response = MsLgtWaitSendResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtWaitSendResponse.class) })
    @RequestMapping(value = "/logistics/getWaitSendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtWaitSendResponse getWaitSendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsLogisticsWaitSendRequest request
);


    /**
     * Its label reads "merge and send". It uses the same MsSendGoodsRequest shape as
     * divideSendGoods and sendGoods but answers with MsMergeSendGoodsResponse.
     */
    @ApiOperation(value = "合并寄送", notes = "", response = MsMergeSendGoodsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsMergeSendGoodsResponse.class) })
    @RequestMapping(value = "/logistics/mergeSendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsMergeSendGoodsResponse mergeSendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsSendGoodsRequest request
);


    /**
     * Its label reads "click to send". This is the plain send action over MsSendGoodsRequest, and
     * it answers with MsSendGoodsRequestResponse.
     */
    @ApiOperation(value = "点击寄送", notes = "", response = MsSendGoodsRequestResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-goods", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSendGoodsRequestResponse.class) })
    @RequestMapping(value = "/logistics/sendGoods",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsSendGoodsRequestResponse sendGoods(@ApiParam(value = "request" ,required=true ) @RequestBody MsSendGoodsRequest request
);


    @ApiOperation(value = "下载批量寄送导入模板", notes = "", response = MsLogisticsTemplateResponse.class, tags={ "Logistics-goods", })
    @RequestMapping(value = "/logistics/downloadBatchSendTemplate",
        produces = { "application/json" },
        method = RequestMethod.POST)
    MsLogisticsTemplateResponse downloadBatchSendTemplate();


    /**
     * Imports send data from the MsImportLogisticsSendDataRequest body. It answers with the
     * generic MsLogisticsResponse, which the foreign and orig-data endpoints also return. Like the
     * template download, it declares no authorizations in Swagger.
     */
    @ApiOperation(value = "导入寄送数据", notes = "", response = MsLogisticsResponse.class, tags={ "Logistics-goods", })
    @RequestMapping(value = "/logistics/importLogisticsSendData",
        produces = { "application/json" },
        method = RequestMethod.POST)
    MsLogisticsResponse importLogisticsSendData(@ApiParam(value = "request" ,required=true ) @RequestBody MsImportLogisticsSendDataRequest request);

}
