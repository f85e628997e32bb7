/*
 * Declares the stateless POST endpoints under /new-match/ that create, cancel and confirm matches
 * between business bills and invoices. They also query matched and unmatched records, recommend
 * bills or invoices, and fetch invoice detail. Each method binds its JSON body to one request type
 * and answers with the client-side Response type. Query and recommendation calls make Response
 * generic over a typed result, while the write operations return it raw. Mappings take effect on
 * an implementing controller, and the interface imposes no call order. The two authorization
 * headers are only declared for documentation; nothing here checks them.
 */
package com.calnelor.phoenix.match.app.api;

import com.calnelor.phoenix.match.app.request.CancelMatchRequest;
import com.calnelor.phoenix.match.app.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.app.request.MatchRequest;
import com.calnelor.phoenix.match.app.request.RecommendBillsRequest;
import com.calnelor.phoenix.match.app.request.RecommendInvoicesRequest;
import com.calnelor.phoenix.match.app.request.SearchMatchRequest;
import com.calnelor.phoenix.match.app.request.SearchNotMatchByInvoiceRequest;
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

    @ApiOperation(value = "创建匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/createMatch",
            produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response createMatch(@ApiParam(value = "创建匹配关系" ,required=true )  @RequestBody MatchRequest request);


    /**
     * Follows the same contract as createMatch but with its own CancelMatchRequest type: a
     * required JSON body, a raw Response, and the same two documented authorization headers.
     */
    @ApiOperation(value = "取消匹配关系", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/cancelMatch",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response cancelMatch(@ApiParam(value = "取消匹配关系" ,required=true )  @RequestBody CancelMatchRequest request);


    /**
     * searchMatchByBill and searchMatchByBillId take the same SearchMatchRequest and return the
     * same Response<SearchMatchResult>. Here only the path separates them, and the Id variant is
     * documented as returning paged detail rows.
     */
    @ApiOperation(value = "查询业务单已匹配信息)", notes = "", response = SearchMatchResult.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询业务单已匹配信息", response = SearchMatchResult.class) })
    @RequestMapping(value = "/new-match/searchMatchByBill",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByBill(@ApiParam(value = "request" ,required=true )  @RequestBody SearchMatchRequest request);

    /**
     * Because the request type is shared with searchMatchByBill, any paging values must travel
     * inside SearchMatchRequest rather than as query parameters.
     */
    @ApiOperation(value = "查询业务单已匹配信息 明细带分页", notes = "", response = SearchMatchResult.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询业务单已匹配信息 明细带分页", response = SearchMatchResult.class) })
    @RequestMapping(value = "/new-match/searchMatchByBillId",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByBillId(@ApiParam(value = "request" ,required=true )  @RequestBody SearchMatchRequest request);

    /**
     * This is the invoice-side counterpart of searchMatchByBill and reads the same
     * SearchMatchRequest, so one set of request fields drives lookups from either side of a match.
     */
    @ApiOperation(value = "查询发票已匹配信息)", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询发票已匹配信息", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByInvoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByInvoice(@ApiParam(value = "request" ,required=true )  @RequestBody SearchMatchRequest request);
    /**
     * This is the paged-detail variant of searchMatchByInvoice. It shares the request and result
     * types and differs only by path, which mirrors the pairing of searchMatchByBill and
     * searchMatchByBillId.
     */
    @ApiOperation(value = "查询发票已匹配信息 单据明细带分页", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询发票已匹配信息 单据明细带分页", response = Response.class) })
    @RequestMapping(value = "/new-match/searchMatchByInvoiceId",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<SearchMatchResult> searchMatchByInvoiceId(@ApiParam(value = "request" ,required=true )  @RequestBody SearchMatchRequest request);

    /**
     * The only unmatched-record query here. It takes its own SearchNotMatchByInvoiceRequest and
     * returns a SearchNotMatchByInvoiceResult inside the Response wrapper.
     */
    @ApiOperation(value = "查询发票未匹配信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询发票未匹配信息", response = Response.class) })
    @RequestMapping(value = "/new-match/searchNotMatchByInvoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(@ApiParam(value = "request" ,required=true ) @RequestBody SearchNotMatchByInvoiceRequest request);

    /**
     * Recommends bills from a RecommendBillsRequest and returns a typed RecommendBillsResult
     * inside Response. It is the mirror image of recommendInvoices below.
     */
    @ApiOperation(value = "单据推荐", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/recommendBills",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<RecommendBillsResult> recommendBills(@ApiParam(value = "request" ,required=true ) @RequestBody RecommendBillsRequest request);


    /**
     * Recommends invoices from a RecommendInvoicesRequest and returns a typed
     * RecommendInvoicesResult, with the same envelope and authorization setup as recommendBills.
     */
    @ApiOperation(value = "发票推荐", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/recommendInvoices",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<RecommendInvoicesResult> recommendInvoices(@ApiParam(value = "request" ,required=true ) @RequestBody RecommendInvoicesRequest request);

    /**
     * Like createMatch and cancelMatch, confirmation returns the raw Response with no result
     * object, and its ConfirmStatusRequest body is required.
     */
    @ApiOperation(value = "确认匹配", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/confirmStatus",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response confirmStatus(@ApiParam(value = "确认匹配",required=true) @RequestBody ConfirmStatusRequest request);

    /**
     * The body is a bare Long, so the client must post a plain JSON number, for example 42, rather
     * than an object. A non-numeric or empty body fails conversion and never reaches the method.
     */
    @ApiOperation(value = "获取发票明细", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "new-match",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = Response.class) })
    @RequestMapping(value = "/new-match/getInvoiceDetail",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<GetInvoiceDetailResult> getInvoiceDetail(@ApiParam(value = "获取发票明细",required=true) @RequestBody Long request);
}
