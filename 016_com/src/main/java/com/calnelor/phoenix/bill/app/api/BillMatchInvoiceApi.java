/*
 * Declares the HTTP contract for matching bills to invoices: batch manual match and unmatch, plus
 * two invoice queries. All four are JSON POST endpoints under "/billMatchInvoice", each taking its
 * argument from the request body and each declaring the "x-access-token" Swagger authorization. An
 * implementing controller supplies the behaviour and any class-level path prefix.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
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
 * Swagger groups these operations under "billMatch"; the operation tags use "BillMatchInvoiceApi"
 * instead.
 */
@Api(value = "billMatch", description = "the BillQuery API")
public interface BillMatchInvoiceApi {

    /**
     * Matches bills to invoices manually in a batch described by ManualMatchResultRequest,
     * answering with the shared Response wrapper.
     */
    @ApiOperation(value = "批量手动匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = { "BillMatchInvoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billMatchInvoice/onBatchManualMatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response onBatchManualMatch(@ApiParam("请求体") @RequestBody ManualMatchResultRequest request);

    /**
     * Reverses a manual match; it takes the same ManualMatchResultRequest as the match endpoint,
     * so one body format serves both directions.
     */
    @ApiOperation(value = "批量手动取消匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = { "BillMatchInvoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/billMatchInvoice/unBatchManualMatch",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response unBatchManualMatch(@ApiParam("请求体") @RequestBody ManualMatchResultRequest request);

    /**
     * Returns the invoices already matched to the bills whose primary keys are in the search
     * model. The result is a BillMatchResponse returned directly, not wrapped in Response.
     */
    @ApiOperation(value = "根据单据主键集合查询已匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = { "BillMatchInvoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)})
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByBillIds",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillMatchResponse queryInvoiceByBillIds(@ApiParam("请求体") @RequestBody BillMatchSearchModel searchModel);

    /**
     * Takes the same search model as the previous query but returns invoices that are still
     * waiting to be matched, chosen by the bill's match rule.
     */
    @ApiOperation(value = "根据单据规则查询待匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = { "BillMatchInvoiceApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)})
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByMatchRule",
            produces = {"application/json"},
            method = RequestMethod.POST)
    BillMatchResponse queryInvoiceByMatchRule(@ApiParam("请求体") @RequestBody BillMatchSearchModel searchModel);
}
