/*
 * Declares the HTTP contract for receiver addresses as six POST endpoints under /logisticAddress.
 * They list, add, edit and batch-delete addresses, import them in bulk, and hand out an import
 * template. Each method pairs a Spring request mapping with Swagger metadata, so one signature
 * both routes the call and documents it. Every operation declares the same two header
 * authorizations and a JSON response. The methods share no state and need no call order. The
 * import takes the same request type as the goods import in LogisticsApi.
 */
package com.calnelor.phoenix.logistics.app.api;

import com.calnelor.phoenix.logistics.app.model.AddressParam;
import com.calnelor.phoenix.logistics.app.model.DropAddressParam;
import com.calnelor.phoenix.logistics.app.model.ImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.app.model.LgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.app.model.LogisticsAddrRequest;
import com.calnelor.phoenix.logistics.app.model.LogisticsTemplateResponse;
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
 * Swagger groups the operations below under logisticAddress with the tag Logistics-Address. The
 * interface holds only declarations, so the behaviour comes from whatever class implements it.
 */
@Api(value = "logisticAddress", description = "the logisticAddress API")
public interface LogisticAddressApi {

    /**
     * Batch delete of receiver addresses. The ApiParam here omits required, which changes only the
     * generated docs. Spring's RequestBody is still required by default, so a POST with no body
     * fails binding before the method runs.
     */
    @ApiOperation(value = "批量删除收件地址", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = Response.class) })
    @RequestMapping(value = "/logisticAddress/address/batch-drop",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response batchDropReceiverAddress(@ApiParam(value = "" ) @RequestBody DropAddressParam body);

    /**
     * Unlike the other endpoints in this interface, it takes no body, yet it is still mapped to
     * POST. The template comes back inside a JSON LogisticsTemplateResponse, the same type
     * LogisticsApi uses for its batch-send template.
     */
    @ApiOperation(value = "下载地址模板", notes = "", response = LogisticsTemplateResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = LogisticsTemplateResponse.class) })
    @RequestMapping(value = "/logisticAddress/downloadAddressTemplate",
        produces = "application/json", 
        method = RequestMethod.POST)
    LogisticsTemplateResponse downloadAddressTemplate();
    
    /**
     * The address list query returns LgtStatisticsAddrResponse rather than the plain Response that
     * the write endpoints here return.
     */
    @ApiOperation(value = "获取查询地址信息", notes = "", response = LgtStatisticsAddrResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = LgtStatisticsAddrResponse.class) })
    @RequestMapping(value = "/logisticAddress/address/list",
        produces = "application/json", 
        method = RequestMethod.POST)
    LgtStatisticsAddrResponse getLogisticAddr(@ApiParam(value = "request" ,required=true )  @RequestBody LogisticsAddrRequest body);

    /**
     * The import reuses ImportLogisticsSendDataRequest, the body type of
     * LogisticsApi.importLogisticsSendData, so a change to that model alters both imports.
     */
    @ApiOperation(value = "导入收件地址", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/logisticAddress/importLogisticAddress",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response importLogisticAddress(@ApiParam(value = "request" ,required=true )  @RequestBody ImportLogisticsSendDataRequest body);

    /**
     * Add and edit both bind AddressParam, so every field it carries is accepted by both. Only the
     * path, address/add versus address/edit, selects which action runs.
     */
    @ApiOperation(value = "保存地址", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = Response.class) })
    @RequestMapping(value = "/logisticAddress/address/add",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response logisticAddrAdd(@ApiParam(value = "" ) @RequestBody AddressParam body);

    /**
     * Edit takes the same AddressParam as add, with the same optional-looking ApiParam. The body
     * is still required at binding time.
     */
    @ApiOperation(value = "修改地址", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = Response.class) })
    @RequestMapping(value = "/logisticAddress/address/edit",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response logisticAddrEdit(@ApiParam(value = "" ) @RequestBody AddressParam body);

}
