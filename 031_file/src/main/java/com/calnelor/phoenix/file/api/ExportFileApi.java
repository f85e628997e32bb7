/*
 * Declares the Spring MVC contract for export configuration and export requests. Each method maps
 * one POST path under /export, reads its request object from the JSON body and replies with JSON.
 * The interface holds no state and fixes no call order. An implementing controller inherits these
 * mappings and supplies the behaviour. The Swagger annotations only describe the endpoints and the
 * two token headers listed for them.
 */
package com.calnelor.phoenix.file.api;

import com.calnelor.phoenix.file.model.DeleteConfigRequest;
import com.calnelor.phoenix.file.model.ExportFileRequest;
import com.calnelor.phoenix.file.model.QueryConfigRequest;
import com.calnelor.phoenix.file.model.QueryConfigResponse;
import com.calnelor.phoenix.file.model.SaveConfigRequest;
import com.calnelor.phoenix.invoice.inventory.client.model.ExportInvoiceInventoryByConditionRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ExportFileApi {

    /**
     * Endpoint for deleting an export configuration described by DeleteConfigRequest. It replies
     * with the generic Response, and this signature declares no typed payload.
     */
    @ApiOperation(value = "删除导出配置", notes = "", response = Response.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Export", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "删除导出配置", response = Response.class) })
    @RequestMapping(value = "/export/deleteConfig",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response deleteConfig(@ApiParam(value = "请求参数") @RequestBody DeleteConfigRequest request);


    /**
     * Counterpart of deleteConfig for storing an export configuration. Nothing typed in the
     * signature returns the stored configuration; getConfigList is the declared way to read
     * configurations back.
     */
    @ApiOperation(value = "保存导出配置", notes = "", response = Response.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Export", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "保存导出配置", response = Response.class) })
    @RequestMapping(value = "/export/saveConfig",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response saveConfig(@ApiParam(value = "请求参数") @RequestBody SaveConfigRequest request);


    /**
     * The only method here with its own response type, QueryConfigResponse, which the annotation
     * describes as the user's configuration list. It is still a POST, so the query criteria travel
     * in the JSON body rather than in URL parameters.
     */
    @ApiOperation(value = "查询用户导出配置列表", notes = "", response = QueryConfigResponse.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Export", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "用户导出配置列表查询结果", response = QueryConfigResponse.class) })
    @RequestMapping(value = "/export/getConfigList",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    QueryConfigResponse getConfigList(@ApiParam(value = "请求参数") @RequestBody QueryConfigRequest request);


    /**
     * Mapped at /export/export, so under a class-level prefix the full path repeats the segment.
     * It declares produces application/json and returns Response, so the signature promises a JSON
     * body rather than a raw file stream.
     */
    @ApiOperation(value = "导出excel文件", notes = "", response = Response.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Export", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/export",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response export(@ApiParam(value = "请求参数") @RequestBody ExportFileRequest request);

    /**
     * Takes its body type from the invoice inventory client package rather than this module's
     * model package. Any change to ExportInvoiceInventoryByConditionRequest therefore changes this
     * endpoint's JSON contract too.
     */
    @ApiOperation(value = "导出发票库存", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token"),@Authorization(value = "X-Operation-Token")}, tags={ "Export", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/exportInvoiceInventoryByCondition",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response exportInvoiceInventoryByCondition(@ApiParam(value = "查询待导出发票库存") @RequestBody ExportInvoiceInventoryByConditionRequest request);

}
