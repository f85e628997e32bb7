/*
 * Publishes the invoice-matching API as four JSON POST endpoints, each a thin pass-through to
 * BillMatchInvoiceService. Two take a ManualMatchResultRequest to match or unmatch in batch and
 * return the generic Response. The other two take a BillMatchSearchModel and return a
 * BillMatchResponse, either by bill ids or by the bill's matching rule. The controller keeps no
 * state and does no checks, so validation and ordering rules belong to the service.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillMatchInvoiceService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票匹配接口
 */

@PhoenixBillApiV1
public class BillMatchInvoiceApiController {
    /**
     * This service is the only collaborator of every endpoint in this controller and is injected
     * by field.
     */
    @Autowired
    private BillMatchInvoiceService billMatchInvoiceService;


    /**
     * Matching and unmatching share the ManualMatchResultRequest type, so a client builds one
     * payload shape for both paths.
     */
    @ApiOperation(value = "批量手动匹配", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchInvoiceApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/billMatchInvoice/onBatchManualMatch", produces = {"application/json"}, method = RequestMethod.POST)
    public Response onBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        return billMatchInvoiceService.onBatchManualMatch(matchResultRequest);
    }

    @ApiOperation(value = "批量手动取消匹配", notes = "", response = Response.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchInvoiceApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/billMatchInvoice/unBatchManualMatch", produces = {"application/json"}, method = RequestMethod.POST)
    public Response unBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest matchResultRequest) {
        return billMatchInvoiceService.unBatchManualMatch(matchResultRequest);
    }

    /**
     * The endpoint and the service method have different names: this endpoint calls
     * getInvoiceByBillIds, which is the name to search for when tracing the query.
     */
    @ApiOperation(value = "根据单据主键集合查询已匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchInvoiceApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByBillIds", produces = {"application/json"}, method = RequestMethod.POST)
    public BillMatchResponse queryInvoiceByBillIds(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        return billMatchInvoiceService.getInvoiceByBillIds(billMatchSearchModel);
    }

    /**
     * This endpoint takes the same BillMatchSearchModel as the bill-id query, so which of its
     * fields matter is decided by queryInvoiceByMatchRule in the service.
     */
    @ApiOperation(value = "根据单据规则查询待匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {@Authorization(value = "x-access-token")}, tags = {"BillMatchInvoiceApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class)
    })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByMatchRule", produces = {"application/json"}, method = RequestMethod.POST)
    public BillMatchResponse queryInvoiceByMatchRule(@ApiParam(value = "请求体", required = true) @RequestBody BillMatchSearchModel billMatchSearchModel) {
        return billMatchInvoiceService.queryInvoiceByMatchRule(billMatchSearchModel);
    }
}
