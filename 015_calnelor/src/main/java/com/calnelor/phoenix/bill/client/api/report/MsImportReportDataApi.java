/*
 * Declares the contract for one POST endpoint that takes an ImportReportDataRequest as a JSON
 * request body and answers with the framework's Response wrapper as JSON. The Spring annotations
 * set the routing and body binding. The Swagger annotations only document the endpoint, including
 * the x-access-token authorization and the single 200 reply.
 */
package com.calnelor.phoenix.bill.client.api.report;

import com.calnelor.phoenix.bill.client.model.report.ImportReportDataRequest;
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
 * With no class-level mapping here, the endpoint path is exactly the method's value.
 */
@Api(value = "MsImportReportDataApi", description = "the MsImportReportDataApi API")
public interface MsImportReportDataApi {

    /**
     * 同步集成报表信息到平台
     *
     * @param requestParam 报表数据导入请求
     * @return OK
     */
    @ApiOperation(value = "同步集成报表信息到平台", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"MsImportReportDataApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/report/importReportData",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response importReportData(
            @ApiParam(value = "报表数据导入请求") @RequestBody ImportReportDataRequest requestParam
    );
}
