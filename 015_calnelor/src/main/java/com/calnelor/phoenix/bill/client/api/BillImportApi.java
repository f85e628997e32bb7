/*
 * Declares three GET endpoints under /bill-import that look up or produce results for an import
 * task, each keyed by the importBatchNo query parameter. Every parameter comes from the query
 * string and is declared required = false, so any of them may arrive as null. The two
 * Excel-producing operations return the generic Response, while the lookup returns the platform's
 * ImportResponse.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "bill-import", description = "the bill-import API")
public interface BillImportApi {


    /**
     * importBatchNo is a boxed Long, so an absent parameter binds to null instead of failing
     * conversion. A non-numeric value such as ?importBatchNo=abc still fails type conversion
     * before the method runs.
     */
    @ApiOperation(value = "查询单据导入结果", notes = "", response = ImportResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillImport",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = ImportResponse.class)})
    @RequestMapping(value = "/bill-import/result",
            produces = {"application/json"},
            method = RequestMethod.GET)
    ImportResponse getImportResult(@ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo);


    /**
     * This operation produces an Excel file but is mapped to GET, so its inputs travel in the URL.
     * The caller has to URL-encode fileOriginName when it holds spaces or non-ASCII characters.
     */
    @ApiOperation(value = "生成单据导入失败结果Excel", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillImport",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = Response.class)})
    @RequestMapping(value = "/bill-import/failReasonExcel",
            produces = {"application/json"},
            method = RequestMethod.GET)
    Response geneateImportFailReasonExcel(
            @ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
            @ApiParam(value = "原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName);

    /**
     * parseErrorMessage is also a query parameter, so a free-text error message goes into the URL.
     * It is then bounded by the URL length limits that servers and proxies apply.
     */
    @ApiOperation(value = "生成导入excel解析阶段错误", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillImport",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "生成错误解析结果", response = Response.class)})
    @RequestMapping(value = "/bill-import/generateParseExcelFailReason",
            produces = {"application/json"},
            method = RequestMethod.GET)
    Response generateParseExcelPharseError(
            @ApiParam(value = "任务id") @RequestParam(value = "importBatchNo", required = false) Long importBatchNo,
            @ApiParam(value = "原文件名") @RequestParam(value = "fileOriginName", required = false) String fileOriginName,
            @ApiParam(value = "解析excel错误信息") @RequestParam(value = "parseErrorMessage", required = false) String parseErrorMessage);

}
