/*
 * Declares the /new-match HTTP endpoints for creating, cancelling, confirming, force-completing
 * and querying match relations, looked up by bill or by invoice. They also cover bill and invoice
 * recommendations and invoice detail retrieval. Every operation is a POST that takes one JSON
 * request body and produces application/json wrapped in Response. The queries type that wrapper
 * with a result class, while the create, cancel, confirm and force calls use it raw. Separate
 * Openapi paths exist for creating and cancelling, each with its own request type. Each operation
 * lists X-Access-Token and X-Operation-Token as authorization schemes in its Swagger metadata.
 */
package com.calnelor.phoenix.match.client.api;

import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.client.request.GetInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.request.MatchRequest;
import com.calnelor.phoenix.match.client.request.MsForceMatchRequest;
import com.calnelor.phoenix.match.client.request.OpenapiCancelMatchRequest;
import com.calnelor.phoenix.match.client.request.OpenapiMatchRequest;
import com.calnelor.phoenix.match.client.request.RecommendBillsRequest;
import com.calnelor.phoenix.match.client.request.RecommendInvoicesRequest;
import com.calnelor.phoenix.match.client.request.SearchMatchRequest;
import com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest;
import com.calnelor.phoenix.match.client.response.GetInvoiceDetailResult;
import com.calnelor.phoenix.match.client.response.RecommendBillsResult;
import com.calnelor.phoenix.match.client.response.RecommendInvoicesResult;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.client.response.SearchMatchResult;
import com.calnelor.phoenix.match.client.response.SearchNotMatchByInvoiceResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "new-match", description = "the match API")
public interface NewMatchApi {

    /**
     * Declares the raw Response type, so no typed result body is promised; the whole MatchRequest
     * is required as the body.
     */
    @ApiOperation(value = "创建匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/createMatch",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response createMatch(@ApiParam(value = "创建匹配关系" ,required=true) @RequestBody MatchRequest matchRequest);

    /**
     * Cancels through a CancelMatchRequest body and, like createMatch, declares an untyped
     * Response.
     */
    @ApiOperation(value = "取消匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/cancelMatch",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response cancelMatch(@ApiParam(value = "取消匹配关系" ,required=true) @RequestBody CancelMatchRequest request);

    /**
     * Both bill searches share SearchMatchRequest and SearchMatchResult and are told apart only by
     * path: this one maps to searchMatchByBill, the next to searchMatchByBillId.
     */
    @ApiOperation(value = "查询业务单已匹配信息)", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询业务单已匹配信息", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByBill",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByBill(@ApiParam(value = "request" ,required=true) @RequestBody SearchMatchRequest request);

    /**
     * Its operation description says the invoice details come back paged, which is the only
     * declared difference from searchMatchByBill.
     */
    @ApiOperation(value = "查询业务单已匹配信息 发票明细带分页", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询业务单已匹配信息 发票明细带分页", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByBillId",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByBillId(@ApiParam(value = "request" ,required=true) @RequestBody SearchMatchRequest request);

    /**
     * Mirrors searchMatchByBill from the invoice side, again with the shared SearchMatchRequest
     * and SearchMatchResult types.
     */
    @ApiOperation(value = "查询发票已匹配信息)", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询发票已匹配信息", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByInvoice",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByInvoice(@ApiParam(value = "request" ,required=true) @RequestBody SearchMatchRequest request);

    /**
     * Paged counterpart of searchMatchByInvoice according to its description, where the bill
     * details are the paged part.
     */
    @ApiOperation(value = "查询发票已匹配信息 单据明细带分页", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询发票已匹配信息 单据明细带分页", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByInvoiceId",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByInvoiceId(@ApiParam(value = "request" ,required=true) @RequestBody SearchMatchRequest request);

    /**
     * This is the only query with its own request and result pair, SearchNotMatchByInvoiceRequest
     * and SearchNotMatchByInvoiceResult. Its description says it reports what is not yet matched
     * for an invoice, not existing matches.
     */
    @ApiOperation(value = "查询发票未匹配信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询发票未匹配信息", response = Response.class) })
    @RequestMapping(value = "/new-match/searchNotMatchByInvoice",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(@ApiParam(value = "request" ,required=true) @RequestBody SearchNotMatchByInvoiceRequest request);

    /**
     * Returns RecommendBillsResult from a RecommendBillsRequest body; its mirror,
     * recommendInvoices, has its own request and result types.
     */
    @ApiOperation(value = "单据推荐", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/recommendBills",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<RecommendBillsResult> recommendBills(@ApiParam(value = "request" ,required=true) @RequestBody RecommendBillsRequest request);

    /**
     * Like recommendBills, this is a read that returns a typed Response, here carrying
     * RecommendInvoicesResult.
     */
    @ApiOperation(value = "发票推荐", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/recommendInvoices",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<RecommendInvoicesResult> recommendInvoices(@ApiParam(value = "request" ,required=true) @RequestBody RecommendInvoicesRequest request);

    /**
     * Posts a ConfirmStatusRequest to /new-match/confirmStatus and declares an untyped Response,
     * like the other calls that change match state.
     */
    @ApiOperation(value = "确认匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/confirmStatus",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response confirmStatus(@ApiParam(value = "确认匹配" ,required=true) @RequestBody ConfirmStatusRequest request);

    /**
     * Although it only fetches invoice details, it is mapped as POST with a
     * GetInvoiceDetailRequest body, not as a GET with query parameters like the lookups in
     * MatchApi.
     */
    @ApiOperation(value = "获取发票明细", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/getInvoiceDetail",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response<GetInvoiceDetailResult> getInvoiceDetail(@ApiParam(value = "获取发票明细" ,required=true) @RequestBody GetInvoiceDetailRequest request);

    /**
     * The path is /new-match/createMatchByOpenapi while the method is createMatchOpenapi. It takes
     * an OpenapiMatchRequest instead of MatchRequest, so the two create paths accept different
     * body shapes.
     */
    @ApiOperation(value = "Openapi创建匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/createMatchByOpenapi",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response createMatchOpenapi(@ApiParam(value = "Openapi创建匹配关系" ,required=true) @RequestBody OpenapiMatchRequest openapiMatchRequests);

    /**
     * Openapi counterpart of cancelMatch, taking OpenapiCancelMatchRequest at
     * /new-match/cancelMatchByOpenapi; the parameter name cancelMatchRequest does not change the
     * body type.
     */
    @ApiOperation(value = "Openapi取消匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/cancelMatchByOpenapi",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response cancelMatchOpenapi(@ApiParam(value = "Openapi取消匹配关系" ,required=true) @RequestBody OpenapiCancelMatchRequest cancelMatchRequest);

    /**
     * Posts an MsForceMatchRequest to /new-match/forceCompleteMatch and declares an untyped
     * Response, joining create, cancel and confirm as a state-changing operation.
     */
    @ApiOperation(value = "强制完成配单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")    }, tags={ "new-match",})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/forceCompleteMatch",
        produces = { "application/json" },
        method = RequestMethod.POST)
    Response forceCompleteMatch(@ApiParam(value = "强制完成配单" ,required=true) @RequestBody MsForceMatchRequest forceMatchRequest);
}
