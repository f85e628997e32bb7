/*
 * Declares two POST endpoints that push report data to the platform. Each takes a request type
 * from a different client library and returns a raw Response, and the interface holds no logic.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.report.ImportReportDataRequest;
import com.calnelor.seller.invoice.client.model.report.SyncReportDataRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "ImportReportDataApi", description = "the ImportReportDataApi API")
public interface ImportReportDataApi {


    @ApiOperation(value = "同步集成报表信息到平台", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token")}, tags={ "ImportReportDataApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/report/importReportData",
        produces = { "application/json" })
    Response importReportData(@ApiParam(value = "报表数据导入请求" )  @RequestBody ImportReportDataRequest importReportDataRequest);




    /**
     * The second route, /report/syncReportData, takes a SyncReportDataRequest from the invoice
     * client package. Its Swagger authorization is written in lowercase, as x-access-token, where
     * the first route uses X-Access-Token.
     */
    @ApiOperation(value = "方式二：同步集成报表信息到平台", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "ImportReportDataApi", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/report/syncReportData",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    public Response syncReportData(@ApiParam(value = "同步报表数据（文件服务上）到报表服务上" )  @RequestBody SyncReportDataRequest syncReportDataRequest);
    

}
