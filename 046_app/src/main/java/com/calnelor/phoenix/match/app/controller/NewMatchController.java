/*
 * Exposes match endpoints that create, cancel and confirm matches, search matched and unmatched
 * bills and invoices, recommend counterparts and fetch invoice detail. Each handler passes its
 * request body straight to NewMatchService. All but getInvoiceDetail also pass the current user
 * from UserInfoHolder, so the scoping and business rules live in the service. Bodies marked
 * @Validated are checked against their constraints before the method runs, and a failing check
 * ends the request there.
 */
package com.calnelor.phoenix.match.app.controller;

import com.calnelor.phoenix.match.app.api.NewMatchApi;
import com.calnelor.phoenix.match.app.config.annotation.ApiV1Match;
import com.calnelor.phoenix.match.app.request.CancelMatchRequest;
import com.calnelor.phoenix.match.app.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.app.request.MatchRequest;
import com.calnelor.phoenix.match.app.request.RecommendBillsRequest;
import com.calnelor.phoenix.match.app.request.RecommendInvoicesRequest;
import com.calnelor.phoenix.match.app.request.SearchMatchRequest;
import com.calnelor.phoenix.match.app.request.SearchNotMatchByInvoiceRequest;
import com.calnelor.phoenix.match.app.service.NewMatchService;
import com.calnelor.phoenix.match.client.response.GetInvoiceDetailResult;
import com.calnelor.phoenix.match.client.response.RecommendBillsResult;
import com.calnelor.phoenix.match.client.response.RecommendInvoicesResult;
import com.calnelor.phoenix.match.client.response.Response;
import com.calnelor.phoenix.match.client.response.SearchMatchResult;
import com.calnelor.phoenix.match.client.response.SearchNotMatchByInvoiceResult;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Match
public class NewMatchController implements NewMatchApi {
    @Autowired
    private NewMatchService newMatchService;

    /**
     * 创建新的匹配关系
     *
     * @param data
     * @return
     */
    @Override
    public Response createMatch(@ApiParam(value = "创建配单请求", required = true) @Validated @RequestBody MatchRequest data) {
        // The request is handed over unchanged together with the current user, and the service's
        // Response is returned as it is.
        return newMatchService.createMatch(data, UserInfoHolder.get());
    }

    /**
     * 取消新的匹配关系
     *
     * @param data
     * @return
     */
    @Override
    public Response cancelMatch(@ApiParam(value = "取消配单请求", required = true) @Validated @RequestBody CancelMatchRequest data) {
        // Follows the same pattern as createMatch: nothing is transformed here, and the user is
        // read from UserInfoHolder at call time.
        return newMatchService.cancelMatch(data, UserInfoHolder.get());
    }

    /**
     * 票据已匹配查询请求
     *
     * @param request
     * @return
     */
    @Override
    public Response<SearchMatchResult> searchMatchByBill(@ApiParam(value = "查询票据已匹配请求", required = true) @Validated @RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByBill(request, UserInfoHolder.get());
    }

    /**
     * 票据已匹配查询请求 明细带分页
     *
     * @param request
     * @return
     */
    @Override
    public Response<SearchMatchResult> searchMatchByBillId(@ApiParam(value = "查询票据已匹配请求 明细带分页", required = true) @Validated @RequestBody SearchMatchRequest request) {
        // Shares SearchMatchRequest with searchMatchByBill; the only difference is which service
        // method receives it.
        return newMatchService.searchMatchByBillId(request, UserInfoHolder.get());
    }

    /**
     * 发票已匹配查询请求
     * @param request
     * @return
     */
    @Override
    public Response<SearchMatchResult> searchMatchByInvoice(@ApiParam(value = "查询发票已匹配请求", required = true) @Validated @RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByInvoice(request, UserInfoHolder.get());
    }

    /**
     * 发票已匹配查询请求明细
     * @param request
     * @return
     */
    @Override
    public Response<SearchMatchResult> searchMatchByInvoiceId(@RequestBody SearchMatchRequest request) {
        // Unlike the neighbouring search handlers, this body carries no @Validated, so its
        // constraints are not checked before the service call.
        return newMatchService.searchMatchByInvoiceId(request, UserInfoHolder.get());
    }

    /**
     * 发票未匹配查询请求
     * @param request
     * @return
     */
    @Override
    public Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(@ApiParam(value = "查询发票未匹配请求", required = true)  @RequestBody SearchNotMatchByInvoiceRequest request) {
        // This handler also has no @Validated, so SearchNotMatchByInvoiceRequest reaches the
        // service without any constraint checks.
        return newMatchService.searchNotMatchByInvoice(request, UserInfoHolder.get());
    }

    /**
     * 票据推荐请求
     *
     * @param request
     * @return
     */
    @Override
    public Response<RecommendBillsResult> recommendBills(@ApiParam(value = "票据推荐请求", required = true) @Validated @RequestBody RecommendBillsRequest request) {
        // Bills and invoices are recommended through separate service calls with their own request
        // types, and each call receives the current user.
        return newMatchService.recommendBills(request, UserInfoHolder.get());
    }

    /**
     * 发票推荐请求
     * @param request
     * @return
     */
    @Override
    public Response<RecommendInvoicesResult> recommendInvoices(@ApiParam(value = "发票推荐请求", required = true) @Validated @RequestBody RecommendInvoicesRequest request) {
        return newMatchService.recommendInvoices(request, UserInfoHolder.get());
    }

    /**
     * confirm接口
     */
    @Override
    public Response confirmStatus(@ApiParam(value = "确认配单请求", required = true) @Validated @RequestBody ConfirmStatusRequest data) {
        // Confirmation goes through the same service with the user attached, and the untyped
        // Response is returned directly.
        return newMatchService.confirmStatus(data, UserInfoHolder.get());
    }

    /**
     * 获取发票明细请求
     * @param invoiceId
     * @return
     */
    @Override
    public Response<GetInvoiceDetailResult> getInvoiceDetail(@ApiParam(value = "获取发票明细", required = true) @RequestBody Long invoiceId) {
        // The body is a bare Long, so the client posts a JSON number such as 123 rather than an
        // object. No user is passed, so this controller adds no tenant scope to the call.
        return  newMatchService.getInvoiceDetail(invoiceId);
    }
}
