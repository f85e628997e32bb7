/*
 * Declares the bill-history HTTP contract as four POST endpoints under /bill-history, each reading
 * one JSON request body and answering with JSON. The rollback and the rollback check share the
 * BillHistoryRollBackRequest type, so a caller can send the same payload to both. Nothing in the
 * interface enforces calling the check first. The other two operations use their own request and
 * response types for history records and source bills.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillHistoryQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryRollBackRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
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

@Api(value = "bill-history", description = "the bill-history API")
public interface BillHistoryApi {


    @ApiOperation(value = "历史记录回滚", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/bill-history/historyRollBack",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response historyRollBack(@ApiParam(value = "回滚批次号") @RequestBody BillHistoryRollBackRequest request);

    /**
     * Returns the typed BillHistoryResponse rather than the generic Response, so the structure of
     * the history result is part of the contract.
     */
    @ApiOperation(value = "查询单据日志记录", notes = "", response = BillHistoryResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillHistoryResponse.class)})
    @RequestMapping(value = "/bill-history/queryBillHistory",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillHistoryResponse queryBillHistory(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryQueryRequest request);

    /**
     * Answers with the generic Response, so the outcome of the check travels in that wrapper's
     * fields and has no dedicated type. Callers have to read the answer from those fields.
     */
    @ApiOperation(value = "查询是否可以回滚", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/bill-history/checkIsRollbackable",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response checkIsRollbackable(@ApiParam(value = "抛消息的头信息") @RequestBody BillHistoryRollBackRequest request);


    @ApiOperation(value = "查询原始单据(进项模块调用)", notes = "", response = SourceBillNoResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillHistory",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = SourceBillNoResponse.class)})
    @RequestMapping(value = "/bill-history/querySourceBillNo",
            produces = {"application/json"},
            method = RequestMethod.POST)
    SourceBillNoResponse querySourceBillNo(@ApiParam(value = "查询原始单据") @RequestBody SourceBillNoRequest sourceBillNoRequest);

}
