/*
 * Declares a single POST endpoint that reads a QueryBillInvoiceHistoryRequest from the JSON body
 * and returns a BillInvoiceHistoryResponse as JSON. The endpoint is documented under the
 * x-access-token authorization.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;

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
            @Authorization(value = "x-access-token")
    }, tags = {"BillInvoiceHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillInvoiceHistoryResponse.class)})
    @RequestMapping(value = "/billInvoiceHistory/queryBillInvoiceHistory",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillInvoiceHistoryResponse queryBillInvoiceHistory(@ApiParam(value = "查询单据及发票日志请求") @RequestBody QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest);
}
