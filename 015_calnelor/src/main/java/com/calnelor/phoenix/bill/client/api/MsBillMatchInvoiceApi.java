/*
 * Defines the bill-to-invoice matching contract: batch manual matching and unmatching, querying
 * invoices already matched to given bill keys, querying candidate invoices by matching rules, and
 * an open-API matching call. Match and unmatch share ManualMatchResultRequest. The two queries
 * share BillMatchSearchModel and return BillMatchResponse, while the open-API call takes
 * BillMatchInvoiceRequest and returns Response. All five are POST endpoints producing JSON.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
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

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "MsBillMatchInvoiceApi", description = "the MsBillMatchInvoiceApi API")
public interface MsBillMatchInvoiceApi {

    @ApiOperation(value = "批量手动匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MsBillMatchInvoiceApi" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billMatchInvoice/onBatchManualMatch",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response onBatchManualMatch(
            @ApiParam("请求体")  ManualMatchResultRequest manualMatchResultRequest
    );

    /**
     * Binds its argument the same way as onBatchManualMatch, from request parameters, and takes
     * the same model, so a match can be undone with the payload that created it.
     */
    @ApiOperation(value = "批量手动取消匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MsBillMatchInvoiceApi" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billMatchInvoice/unBatchManualMatch",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response unBatchManualMatch(
            @ApiParam("请求体")  ManualMatchResultRequest manualMatchResultRequest
    );

    /**
     * Looks up invoices already matched, keyed by the bill primary keys carried in
     * BillMatchSearchModel, and answers with BillMatchResponse rather than the Response wrapper.
     */
    @ApiOperation(value = "根据单据主键集合查询已匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MsBillMatchInvoiceApi" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class) })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByBillIds",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BillMatchResponse queryInvoiceByBillIds(
            @ApiParam("请求体") @RequestBody BillMatchSearchModel billMatchSearchRequest
    );

    /**
     * Uses the same request model and response type as queryInvoiceByBillIds, but by its label it
     * selects invoices still awaiting a match under the bill rules; only the path separates the
     * two queries.
     */
    @ApiOperation(value = "根据单据规则查询待匹配发票", notes = "", response = BillMatchResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MsBillMatchInvoiceApi" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMatchResponse.class) })
    @RequestMapping(value = "/billMatchInvoice/queryInvoiceByMatchRule",
            produces = { "application/json" },
            method = RequestMethod.POST)
    BillMatchResponse queryInvoiceByMatchRule(
            @ApiParam("请求体") @RequestBody BillMatchSearchModel billMatchSearchRequest
    );

    /**
     * Mapped under /invoice/ rather than the /billMatchInvoice/ prefix of the other four, so
     * routing cannot assume a shared prefix; unlike the batch match calls, this one reads a JSON
     * body.
     */
    @ApiOperation(value = "open api 业务单匹配发票方法" , notes = "", response = Response.class,
            authorizations = @Authorization("x-access-token"), tags = {"MsBillMatchInvoiceApi"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)
    })
    @PostMapping(value = "/invoice/bill-match-invoice", produces = "application/json")
    Response openBillMatchInvoiceFunction(@RequestBody BillMatchInvoiceRequest request);
}
