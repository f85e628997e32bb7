/*
 * Declares two JSON POST endpoints that query the combined log of bills and their invoices, one
 * under the AR path and one under the AP path. Both take BillInvoiceHistoryRequest, return
 * BillInvoiceHistoryResponse and share the same Swagger description, so only the URL selects which
 * side is queried.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "billInvoiceHistory", description = "the billInvoiceHistory API")
public interface BillInvoiceHistoryApi {

    @ApiOperation(value = "查询单据及发票日志记录", notes = "", response = BillInvoiceHistoryResponse.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "BillInvoiceHistory", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = BillInvoiceHistoryResponse.class) })
    @RequestMapping(value = "/billInvoiceHistoryAR/queryBillInvoiceHistoryAR",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BillInvoiceHistoryResponse queryBillInvoiceHistoryAR(  @ApiParam(value = "查询单据及发票日志请求" )  @RequestBody BillInvoiceHistoryRequest request);


    /**
     * AP variant. Its signature is identical to the AR method, so any change to the request or
     * response model affects both endpoints at once.
     */
    @ApiOperation(value = "查询单据及发票日志记录", notes = "", response = BillInvoiceHistoryResponse.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "BillInvoiceHistory", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "response", response = BillInvoiceHistoryResponse.class) })
    @RequestMapping(value = "/billInvoiceHistoryAP/queryBillInvoiceHistoryAP",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BillInvoiceHistoryResponse queryBillInvoiceHistoryAP(  @ApiParam(value = "查询单据及发票日志请求" )  @RequestBody BillInvoiceHistoryRequest request);

}
