/*
 * Declares the report query contract that looks up business bills by a list of accounting voucher
 * numbers. The numbers are sent as a BillReportRequest in a POST body, and the answer is a
 * BillOperationResponse.
 */
package com.calnelor.phoenix.bill.client.api.report;

import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.report.BillReportRequest;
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

@Api(value = "MsReportDataQueryApi", description = "the MsReportDataQueryApi API")
public interface MsReportDataQueryApi {
    /**
     * Swagger marks this operation as needing the x-access-token authorization scheme. That
     * annotation documents the requirement for API consumers and enforces nothing by itself.
     */
    @ApiOperation(value = "根据记账凭证号查询业务单", notes = "", response = Response.class,
            authorizations = {
                    @Authorization(value = "x-access-token")
            }, tags = {"MsReportDataQueryApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/report/queryBillByAccountNoList",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillOperationResponse queryBillByAccountNoList(@ApiParam(value = "根据记账凭证号查询业务单") @RequestBody BillReportRequest billReportRequest);
}
