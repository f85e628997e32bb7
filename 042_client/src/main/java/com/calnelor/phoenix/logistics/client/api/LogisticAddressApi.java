/*
 * Declares six JSON endpoints under /logisticAddress as Spring request mappings with Swagger
 * documentation: add, edit and batch-delete addresses, list them with a query object, download an
 * address template, and import addresses. Each operation lists the X-Access-Token and
 * X-Operation-Token authorizations. Each one that takes input binds a single model object from the
 * JSON request body, and each returns one response model.
 */
package com.calnelor.phoenix.logistics.client.api;

import com.calnelor.phoenix.logistics.client.model.MsAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsDropAddressParam;
import com.calnelor.phoenix.logistics.client.model.MsImportLogisticsSendDataRequest;
import com.calnelor.phoenix.logistics.client.model.MsLgtStatisticsAddrResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsAddrRequest;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsResponse;
import com.calnelor.phoenix.logistics.client.model.MsLogisticsTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "logisticAddress", description = "the logisticAddress API")
public interface LogisticAddressApi {

    /**
     * Takes the same MsAddressParam type as logisticAddrEdit, so only the path (/address/add
     * versus /address/edit) tells a create request from an update.
     */
    @ApiOperation(value = "保存地址", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticAddress/address/add",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse addSenderAddress(@ApiParam(value = "") @RequestBody MsAddressParam addressParam);


    /**
     * Uses HTTP DELETE but still reads the addresses to drop from a JSON body bound to
     * MsDropAddressParam, so callers must send a body with the DELETE request.
     */
    @ApiOperation(value = "批量删除收件地址", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticAddress/address/batch-drop",
        produces = { "application/json" }, 
        method = RequestMethod.DELETE)
    MsLogisticsResponse batchDropReceiverAddress(@ApiParam(value = "") @RequestBody MsDropAddressParam dropAddressParam);


    /**
     * Has no parameters and is mapped to GET. Its tag is spelled "Logistic-Address" rather than
     * "Logistics-Address", so Swagger lists it and importLogisticAddress under a separate group
     * from the other four operations.
     */
    @ApiOperation(value = "下载地址模板", notes = "", response = MsLogisticsTemplateResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistic-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = MsLogisticsTemplateResponse.class) })
    @RequestMapping(value = "/logisticAddress/downloadAddressTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.GET)
    MsLogisticsTemplateResponse downloadAddressTemplate();


    /**
     * Mapped to POST so the full MsLogisticsAddrRequest (search, user, ordering and paging parts)
     * can travel in the body. The parameter is marked required in the docs, and the 200 response
     * documents an MsLgtStatisticsAddrResponse.
     */
    @ApiOperation(value = "获取查询地址信息", notes = "", response = MsLgtStatisticsAddrResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsLgtStatisticsAddrResponse.class) })
    @RequestMapping(value = "/logisticAddress/address/list",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLgtStatisticsAddrResponse getLogisticAddr(@ApiParam(value = "request" ,required=true ) @RequestBody MsLogisticsAddrRequest request);


    /**
     * Accepts the import payload as MsImportLogisticsSendDataRequest, not MsAddressParam, and is
     * documented as returning the shared MsLogisticsResponse.
     */
    @ApiOperation(value = "导入收件地址", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistic-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticAddress/importLogisticAddress",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse importLogisticAddress(@ApiParam(value = "request" ,required=true ) @RequestBody MsImportLogisticsSendDataRequest request);


    /**
     * Mirrors addSenderAddress in its body type, method and response. A change to MsAddressParam
     * affects both the add and the edit contracts.
     */
    @ApiOperation(value = "修改地址", notes = "", response = MsLogisticsResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "Logistics-Address", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = MsLogisticsResponse.class) })
    @RequestMapping(value = "/logisticAddress/address/edit",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsLogisticsResponse logisticAddrEdit(@ApiParam(value = "") @RequestBody MsAddressParam addressParam);

}
