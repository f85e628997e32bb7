/*
 * Declares the customer/supplier endpoints. Three writes (create, update, delete) answer with the
 * framework Response, and two reads list master records and their details, each with its own
 * request and result types. Create and update take the same CasmInfo body, while delete takes a
 * CasmInfoDel. Every endpoint is a POST with a JSON body under /casmIndex, and unlike the bill
 * interfaces, no operation here declares a Swagger authorization.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.casm.model.MsListCasDetailsRequest;
import com.calnelor.phoenix.casm.model.MsListCasDetailsResult;
import com.calnelor.phoenix.casm.model.MsListCasRequest;
import com.calnelor.phoenix.casm.model.MsListCasResult;
import com.calnelor.phoenix.seller.openapi.model.CasmInfo;
import com.calnelor.phoenix.seller.openapi.model.CasmInfoDel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "CasmIndex", description = "the CasmIndex API")
public interface CasmIndexApi {

    /**
     * saveCas and updateCasByOpenApi share one request type, so a field added to CasmInfo reaches
     * both endpoints at once.
     */
    @ApiOperation(value = "新增客商", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/saveCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response saveCas(@ApiParam(value = "更新客商" ,required=true )  @RequestBody CasmInfo request);


    @ApiOperation(value = "更新客商", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/updateCasByOpenApi",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response updateCasByOpenApi(@ApiParam(value = "更新客商" ,required=true )  @RequestBody CasmInfo request);


    /**
     * Deletion uses its own CasmInfoDel type rather than CasmInfo, so the delete body can change
     * without affecting create or update.
     */
    @ApiOperation(value = "删除客商信息", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/delCasByOpenApi",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response delCasByOpenApi(@ApiParam(value = "删除客商信息请求" ,required=true )  @RequestBody CasmInfoDel request);


    /**
     * Reads also go through POST with a JSON body. The result type appears both as the return
     * value and in the Swagger annotations, so a change to it has to be made in both places.
     */
    @ApiOperation(value = "查询客商主信息", notes = "", response = MsListCasResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsListCasResult.class) })
    @RequestMapping(value = "/casmIndex/listCas",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsListCasResult listCas(@ApiParam(value = "查询客商主信息请求" ,required=true )  @RequestBody MsListCasRequest request);


    /**
     * Details are listed separately from the master records through their own request and result
     * pair, which keeps this endpoint's shape independent of listCas.
     */
    @ApiOperation(value = "查询客商明细信息", notes = "", response = MsListCasDetailsResult.class, tags={ "casm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = MsListCasDetailsResult.class) })
    @RequestMapping(value = "/casmIndex/listCasDetails",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsListCasDetailsResult listCasDetails(@ApiParam(value = "查询客商明细信息请求" ,required=true )  @RequestBody MsListCasDetailsRequest request);


}
