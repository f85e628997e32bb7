/*
 * Serves the newer match API: creating, cancelling and confirming matches between sales bills and
 * invoices, searching and recommending either side, and reading invoice detail. Most endpoints
 * forward their body to NewMatchService. The Openapi endpoints and the force-complete endpoint
 * instead translate their own request shapes into MatchRequest or CancelMatchRequest. Bill numbers
 * are turned into sales-bill ids through MatchService, and the converted requests then go through
 * the same createMatch and cancelMatch paths used by the plain endpoints.
 */
package com.calnelor.phoenix.match.controller;

import com.calnelor.phoenix.match.client.annotation.MSApiV1Match;
import com.calnelor.phoenix.match.client.api.NewMatchApi;
import com.calnelor.phoenix.match.client.request.CancelMatchRequest;
import com.calnelor.phoenix.match.client.request.ConfirmStatusRequest;
import com.calnelor.phoenix.match.client.request.GetInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.request.MatchInvoiceBase;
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
import com.calnelor.phoenix.match.common.enums.CancelMatchTypeEnum;
import com.calnelor.phoenix.match.common.enums.NewMatchTypeEnum;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.service.MatchService;
import com.calnelor.phoenix.match.service.NewMatchService;
import com.calnelor.xplatframework.controller.BaseController;

import io.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@MSApiV1Match
public class NewMatchController extends BaseController implements NewMatchApi {

    /**
     * Handles every match operation in this controller.
     */
    @Autowired
    private NewMatchService newMatchService;

    /**
     * Used only to resolve sales-bill numbers to ids for the Openapi endpoints.
     */
    @Autowired
    private MatchService matchService;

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

    /**
     * This overload takes the invoice id itself as the request body. It reaches the same service
     * call as the GetInvoiceDetailRequest overload below.
     */
    public Response<GetInvoiceDetailResult> getInvoiceDetail(@ApiParam(value = "获取发票明细", required = true) @RequestBody Long invoiceId) {
        return newMatchService.getInvoiceDetail(invoiceId);
    }

    @Override
    public Response<GetInvoiceDetailResult> getInvoiceDetail(@RequestBody GetInvoiceDetailRequest request) {
        // Only the invoice id is read from the request; any other fields are ignored.
        return newMatchService.getInvoiceDetail(request.getInvoiceId());
    }

    /**
     * Openapi 配单：发票按业务单号分组，每张业务单与其发票建立一次配单关系
     */
    @Override
    public Response createMatchOpenapi(@RequestBody OpenapiMatchRequest request) {
        // Grouping into a LinkedHashMap keeps the order in which each bill number first appears.
        // For example, invoices A:1, B:2, A:3 become {A:[1,3], B:[2]}, so bill A is matched before
        // B. Collectors.groupingBy throws a NullPointerException if any invoice has a null
        // salesBillNo.
        Map<String, List<MatchInvoiceBase>> invoicesByBill = request.getInvoiceList().stream()
                .collect(Collectors.groupingBy(MatchInvoiceBase::getSalesBillNo, LinkedHashMap::new, Collectors.toList()));
        // Every bill is looked up before any is matched: each createMatch commits on its own, so an
        // unknown bill number found later could not undo the groups already matched.
        Map<String, Long> billIds = new LinkedHashMap<>();
        for (String billNo : invoicesByBill.keySet()) {
            // Each number is queried separately with no purchaser company or group filter, so a
            // bill is found whoever its purchaser is.
            List<MtcSalesbillEntity> bills = matchService.getSalesbillByNos(Collections.singletonList(billNo), null, null);
            if (bills.isEmpty()) {
                // Returning here means no createMatch has run yet for any group in this request.
                return Response.fail("业务单不存在:" + billNo);
            }
            // If several bills share the number, only the first one returned is matched.
            billIds.put(billNo, bills.get(0).getSalesbillId());
        }
        for (Map.Entry<String, List<MatchInvoiceBase>> entry : invoicesByBill.entrySet()) {
            // A fresh request is built per bill, carrying the caller's org and user fields, so
            // each group is a separate createMatch call with exactly one bill id.
            MatchRequest matchRequest = new MatchRequest();
            matchRequest.setSysOrgId(request.getSysOrgId());
            matchRequest.setSysUserId(request.getSysUserId());
            matchRequest.setSysUserName(request.getSysUserName());
            matchRequest.setSalesBillIds(Collections.singletonList(billIds.get(entry.getKey())));
            matchRequest.setInvoiceIds(entry.getValue().stream().map(MatchInvoiceBase::getInvoiceId).collect(Collectors.toList()));
            // The match type is read from the first invoice of the group, and any types on the
            // other invoices are ignored. For example, [null, 2] gives HAND_MATCH, while [2, null]
            // gives 2.
            Integer matchType = entry.getValue().get(0).getMatchType();
            matchRequest.setMatchType(matchType == null ? NewMatchTypeEnum.HAND_MATCH.getValue() : matchType);
            Response response = newMatchService.createMatch(matchRequest);
            // Stops at the first group the service does not report as successful and returns that
            // response as is. Later groups are not attempted.
            if (!Response.RESULT_SUCESS.equals(response.getCode())) {
                return response;
            }
        }
        // Reached only when every group matched. An empty invoice list also lands here without any
        // service call.
        return Response.success(null);
    }

    /**
     * Openapi 取消配单：按业务单号取消该业务单的全部配单关系
     */
    @Override
    public Response cancelMatchOpenapi(@RequestBody OpenapiCancelMatchRequest request) {
        // The bill number is resolved without purchaser filters, in the same way as in
        // createMatchOpenapi.
        List<MtcSalesbillEntity> bills = matchService.getSalesbillByNos(Collections.singletonList(request.getSalesBillNo()), null, null);
        if (bills.isEmpty()) {
            // No cancellation is attempted when the number matches no bill.
            return Response.fail("业务单不存在:" + request.getSalesBillNo());
        }
        CancelMatchRequest cancelMatchRequest = new CancelMatchRequest();
        cancelMatchRequest.setSysOrgId(request.getSysOrgId());
        cancelMatchRequest.setSysUserId(request.getSysUserId());
        cancelMatchRequest.setSysUserName(request.getSysUserName());
        // The operation type tells the service that ids holds sales-bill ids.
        cancelMatchRequest.setOperateType(CancelMatchTypeEnum.CANCEL_BY_BILLID.getValue());
        // Unlike createMatchOpenapi, every bill returned for the number is included, so all of
        // them are cancelled together.
        cancelMatchRequest.setIds(bills.stream().map(MtcSalesbillEntity::getSalesbillId).collect(Collectors.toList()));
        return newMatchService.cancelMatch(cancelMatchRequest);
    }

    /**
     * 强制完成配单：以强制匹配方式建立配单关系，不校验品名
     */
    @Override
    public Response forceCompleteMatch(@RequestBody MsForceMatchRequest request) {
        // Only user fields, the user group id and the two id lists are copied; no org id is set on
        // this request.
        MatchRequest matchRequest = new MatchRequest();
        matchRequest.setSysUserId(request.getSysUserId());
        matchRequest.setSysUserName(request.getSysUserName());
        matchRequest.setUserGroupId(request.getUserGroupId());
        matchRequest.setSalesBillIds(request.getSalesBillIds());
        matchRequest.setInvoiceIds(request.getInvoiceIds());
        // The match type is always FORCE_MATCH, whatever the caller sends.
        matchRequest.setMatchType(NewMatchTypeEnum.FORCE_MATCH.getValue());
        return newMatchService.createMatch(matchRequest);
    }
}
