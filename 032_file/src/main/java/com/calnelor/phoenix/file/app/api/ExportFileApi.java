/*
 * Declares the Swagger-documented contract for the /export endpoints. Three endpoints delete, save
 * and list a user's export configurations. Four start Excel exports, with AR and AP variants for
 * both general and invoice-inventory exports. Every endpoint is a POST that binds its JSON body to
 * a request model and answers with JSON, and the interface keeps no state.
 */
package com.calnelor.phoenix.file.app.api;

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
     * Removes the export configuration described by the DeleteConfigRequest body and returns only
     * a generic Response, with no configuration data.
     */
    @ApiOperation(value = "删除导出配置", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "删除导出配置", response = Response.class) })
    @RequestMapping(value = "/export/deleteConfig",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response deleteConfig(@ApiParam(value = "请求参数"  ) @RequestBody DeleteConfigRequest request
    );


    /**
     * Stores an export configuration from the SaveConfigRequest body; like delete, it returns a
     * plain Response rather than the saved configuration.
     */
    @ApiOperation(value = "保存导出配置", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "保存导出配置", response = Response.class) })
    @RequestMapping(value = "/export/saveConfig",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response saveConfig(@ApiParam(value = "请求参数"  ) @RequestBody SaveConfigRequest request
    );


    /**
     * Lists the caller's export configurations; although it only reads, it is mapped to POST with
     * a QueryConfigRequest body, and it alone here returns QueryConfigResponse.
     */
    @ApiOperation(value = "查询用户导出配置列表", notes = "", response = QueryConfigResponse.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "用户导出配置列表查询结果", response = QueryConfigResponse.class) })
    @RequestMapping(value = "/export/getConfigList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    QueryConfigResponse getConfigList(@ApiParam(value = "请求参数"  ) @RequestBody QueryConfigRequest request
    );


    /**
     * The AR export shares ExportFileRequest with exportAP, so the path /export/export, not the
     * body, selects the AR side.
     */
    @ApiOperation(value = "导出excel文件AR", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/export",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response export(@ApiParam(value = "请求参数"  ) @RequestBody ExportFileRequest request
    );


    /**
     * The AP counterpart of export, reached through /export/exportAP with the same request shape.
     */
    @ApiOperation(value = "导出excel文件AP", notes = "", response = Response.class, authorizations = {
            @Authorization(value="X-Access-Token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/exportAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response exportAP(@ApiParam(value = "请求参数"  ) @RequestBody ExportFileRequest request
    );


    /**
     * The request type comes from the invoice inventory client model package, so this body shape
     * is shared with that client; this method and the next one carry the same summary and differ
     * only in path.
     */
    @ApiOperation(value = "导出发票库存", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/exportInvoiceInventoryByCondition",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response exportInvoiceInventoryByCondition(@ApiParam(value = "查询待导出发票库存"  ) @RequestBody ExportInvoiceInventoryByConditionRequest request);

    /**
     * AP variant of the method above, taking the same condition request at
     * /export/exportInvoiceInventoryByConditionAP.
     */
    @ApiOperation(value = "导出发票库存", notes = "", response = Response.class, authorizations = {
            @Authorization(value="x-access-token"),
            @Authorization(value="X-Operation-Token")
    }, tags={ "Export" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "导出excel文件响应", response = Response.class) })
    @RequestMapping(value = "/export/exportInvoiceInventoryByConditionAP",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response exportInvoiceInventoryByConditionAP(@ApiParam(value = "查询待导出发票库存"  ) @RequestBody ExportInvoiceInventoryByConditionRequest request);
}
