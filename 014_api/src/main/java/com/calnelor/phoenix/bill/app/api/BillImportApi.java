/*
 * Lets a client poll the outcome of a bill import task through a single GET endpoint that returns
 * ImportResponse.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.xplatframework.apimodel.file.ImportResponse;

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
     * taskId is an optional query parameter, so a request without it reaches the implementation
     * with taskId set to null. The empty consumes array places no restriction on the request
     * content type.
     */
    @ApiOperation(value = "查询单据导入结果", notes = "", response = ImportResponse.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "BillImport", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询结果", response = ImportResponse.class) })
    @RequestMapping(value = "/bill-import/result",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.GET)
    ImportResponse getImportResult(@ApiParam(value = "任务id") @RequestParam(value = "taskId", required = false) Integer taskId);
}
