/*
 * Declares the business-order HTTP contract under /bizOrder: querying, verifying, issuing, looking
 * up by import batch and splitting line items. Query and verify share OrderQueryRequest, while
 * upload-and-issue and makeout share OrderIssueRequest, so for those pairs the path alone selects
 * the behaviour. Every operation requires the x-access-token authorization, and all but
 * queryBybatchNo are JSON-producing POSTs that take a request body.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryCustomRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitResult;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "BizOrderApi", description = "the BizOrderApi API")
public interface BizOrderApi {

    /**
     * The standard query takes an OrderQueryRequest body; custom-query below uses its own request
     * type under the same bizOrderQuery tag.
     */
    @ApiOperation(value = "bizOrderQuery", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "bizOrderQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/query",
        produces = { "application/json" })
    Response bizOrderQuery(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderQueryRequest orderQueryRequest);

    /**
     * Accepts OrderQueryCustomRequest instead of OrderQueryRequest and is grouped with
     * bizOrderQuery in Swagger.
     */
    @ApiOperation(value = "bizOrderCustomQuery", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "bizOrderQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/custom-query",
        produces = { "application/json" })
    Response bizOrderCustomQuery(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderQueryCustomRequest request);

    /**
     * Verification reuses OrderQueryRequest, so any field added to that model for querying also
     * reaches verify. It is tagged BillConfigQuery rather than bizOrderQuery.
     */
    @ApiOperation(value = "bizOrderVerify", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillConfigQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/verify",
        produces = { "application/json" })
    Response bizOrderVerify(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderQueryRequest orderQueryRequest);

    /**
     * Uploads and issues in one call from an OrderIssueRequest. This and the remaining operations
     * are grouped under the BillabandonTest tag.
     */
    @ApiOperation(value = "uploadAndIssue", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillabandonTest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/upload-and-issue",
        produces = { "application/json" })
    Response uploadAndIssue(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderIssueRequest orderIssueRequest);

    /**
     * Takes the same OrderIssueRequest as upload-and-issue, at its own makeout path.
     */
    @ApiOperation(value = "makeout", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillabandonTest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/makeout",
            produces = { "application/json" })
    Response makeout(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderIssueRequest orderIssueRequest);

    @ApiOperation(value = "queryBybatchNo", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillabandonTest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @GetMapping(value = "/bizOrder/queryBybatchNo")
    Response queryBybatchNo(@RequestParam("importBatchNo") String importBatchNo);

    /**
     * Unlike the other operations, the return type is parameterized as Response<OrderSplitResult>,
     * so callers receive the split outcome typed rather than as a raw Response.
     */
    @ApiOperation(value = "bizOrderSplit", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillabandonTest", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bizOrder/item/split",
        produces = { "application/json" })
    Response<OrderSplitResult> bizOrderSplit(@ApiParam(value = "请求体" ,required=true )  @RequestBody OrderSplitRequest orderItemSplitRequest);

}
