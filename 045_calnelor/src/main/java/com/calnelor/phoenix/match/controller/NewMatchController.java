package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.NewMatchApi;
import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.client.request.MatchRequest;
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
import com.calnelor.phoenix.match.service.NewMatchService;
import com.calnelor.xplatframework.controller.BaseController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Every handler forwards to NewMatchService without touching the request, and exceptions from the
 * service are not caught here. Mappings and paths come from NewMatchApi.
 */
@MSApiV1Match
public class NewMatchController extends BaseController implements NewMatchApi {

    @Autowired
    private NewMatchService newMatchService;

    /**
     * Returns a raw Response whose code and message are set entirely by the service.
     */
    @Override
    public Response createMatch(@ApiParam(value = "配单请求", required = true) @RequestBody MatchRequest data) {
        return newMatchService.createMatch(data);
    }

    @Override
    public Response cancelMatch(@ApiParam(value = "取消配单请求", required = true) @RequestBody CancelMatchRequest data) {
        return newMatchService.cancelMatch(data);
    }

    @Override
    public Response<SearchMatchResult> searchMatchByBill(@ApiParam(value = "查询票据匹配请求", required = true) @RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByBill(request);
    }

    /**
     * Takes the same SearchMatchRequest as searchMatchByBill; which of its fields are used is
     * decided by the service method called, not by the request type.
     */
    @Override
    public Response<SearchMatchResult> searchMatchByBillId(@ApiParam(value = "查询票据匹配请求", required = true) @RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByBillId(request);
    }

    @Override
    public Response<SearchMatchResult> searchMatchByInvoice(@ApiParam(value = "查询发票匹配请求", required = true) @RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByInvoice(request);
    }

    @Override
    public Response<SearchMatchResult> searchMatchByInvoiceId(@RequestBody SearchMatchRequest request) {
        return newMatchService.searchMatchByInvoiceId(request);
    }

    @Override
    public Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(@ApiParam(value = "查询发票未配单请求", required = true) @RequestBody SearchNotMatchByInvoiceRequest request) {
        return newMatchService.searchNotMatchByInvoice(request);
    }

    @Override
    public Response<RecommendBillsResult> recommendBills(@ApiParam(value = "查询单据推荐请求", required = true) @RequestBody RecommendBillsRequest request) {
        return newMatchService.recommendBills(request);
    }

    @Override
    public Response<RecommendInvoicesResult> recommendInvoices(@ApiParam(value = "查询发票推荐请求", required = true) @RequestBody RecommendInvoicesRequest request) {
        return newMatchService.recommendInvoices(request);
    }

    @Override
    public Response confirmStatus(@ApiParam(value = "确认匹配状态请求", required = true) @RequestBody ConfirmStatusRequest data) {
        return newMatchService.confirmStatus(data);
    }

    @Override
    public Response<GetInvoiceDetailResult> getInvoiceDetail(@ApiParam(value = "获取发票明细", required = true) @RequestBody Long invoiceId) {
        return newMatchService.getInvoiceDetail(invoiceId);
    }
}
