/*
 * Adapts app-layer match requests into their client-layer counterparts and forwards each one
 * through NewMatchClient, returning the client's Response unchanged. Each method builds a fresh
 * client request and copies same-named properties from the app request. It then adds caller
 * context: create and cancel stamp the tenant id, user id and user name, while the four search
 * calls and recommendInvoices attach the organization ids resolved by UserCenterService. That
 * lookup runs before the remote match call, so each scoped request first makes a user center call.
 */
package com.calnelor.phoenix.match.app.service.impl;

import com.calnelor.phoenix.match.app.client.NewMatchClient;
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
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewMatchServiceImpl implements NewMatchService {

    /**
     * Every method here ends in one call on this client, except getInvoiceDetail when the id is
     * null.
     */
    @Autowired
    private NewMatchClient newMatchClient;

    /**
     * Resolves the user's organization ids for the search calls and recommendInvoices.
     */
    @Autowired
    private UserCenterService userCenterService;


    @Override
    public Response createMatch(MatchRequest matchRequest, IAuthorizedUser user) {
        // App and client request classes share simple names, so the client type is written fully
        // qualified.
        com.calnelor.phoenix.match.client.request.MatchRequest request = new com.calnelor.phoenix.match.client.request.MatchRequest();
        // Copies properties whose names match between the two request classes; the identity fields
        // are set after the copy, so these values take precedence over anything copied into them.
        CommonUtils.copyProperties(matchRequest, request);
        // The user's tenant id is what fills sysOrgId.
        request.setSysOrgId(user.getTenantId());
        request.setSysUserId(user.getId());
        request.setSysUserName(user.getUserName());
        return newMatchClient.createMatch(request);
    }

    @Override
    public Response cancelMatch(CancelMatchRequest cancelMatchRequest, IAuthorizedUser user) {
        // Same mapping as createMatch: copy the app fields, then stamp tenant id, user id and user
        // name.
        com.calnelor.phoenix.match.client.request.CancelMatchRequest request = new com.calnelor.phoenix.match.client.request.CancelMatchRequest();
        CommonUtils.copyProperties(cancelMatchRequest, request);
        request.setSysOrgId(user.getTenantId());
        request.setSysUserId(user.getId());
        request.setSysUserName(user.getUserName());
        return newMatchClient.cancelMatch(request);
    }


    @Override
    public Response<SearchMatchResult> searchMatchByBill(SearchMatchRequest request, IAuthorizedUser user) {
        com.calnelor.phoenix.match.client.request.SearchMatchRequest data = new com.calnelor.phoenix.match.client.request.SearchMatchRequest();
        CommonUtils.copyProperties(request, data);
        // Scopes the search to the user's organizations; when the lookup fails, UserCenterService
        // returns an empty list, and that list is sent as is.
        data.setOrgIds(userCenterService.getOrgIds(user));
        return newMatchClient.searchMatchByBill(data);
    }


    @Override
    public Response<SearchMatchResult> searchMatchByInvoice(SearchMatchRequest request, IAuthorizedUser user) {
        com.calnelor.phoenix.match.client.request.SearchMatchRequest data = new com.calnelor.phoenix.match.client.request.SearchMatchRequest();
        CommonUtils.copyProperties(request, data);
        data.setOrgIds(userCenterService.getOrgIds(user));
        return newMatchClient.searchMatchByInvoice(data);
    }


    @Override
    public Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request, IAuthorizedUser user) {

        // The steps match searchMatchByBill: copy the fields, attach the org ids, then forward.
        com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest data = new com.calnelor.phoenix.match.client.request.SearchNotMatchByInvoiceRequest();
        CommonUtils.copyProperties(request, data);
        data.setOrgIds(userCenterService.getOrgIds(user));

        return newMatchClient.searchNotMatchByInvoice(data);
    }


    @Override
    public Response<RecommendBillsResult> recommendBills(RecommendBillsRequest request, IAuthorizedUser user) {

        // Only the request's own fields are copied; the user argument is not read, so no org ids
        // or identity are attached.
        com.calnelor.phoenix.match.client.request.RecommendBillsRequest data = new com.calnelor.phoenix.match.client.request.RecommendBillsRequest();
        CommonUtils.copyProperties(request, data);

        return newMatchClient.recommendBills(data);
    }


    @Override
    public Response<RecommendInvoicesResult> recommendInvoices(RecommendInvoicesRequest request, IAuthorizedUser user) {

        com.calnelor.phoenix.match.client.request.RecommendInvoicesRequest data = new com.calnelor.phoenix.match.client.request.RecommendInvoicesRequest();
        CommonUtils.copyProperties(request, data);
        // Unlike recommendBills, the invoice recommendation carries the user's org ids.
        data.setOrgIds(userCenterService.getOrgIds(user));

        return newMatchClient.recommendInvoices(data);
    }


    @Override
    public Response confirmStatus(ConfirmStatusRequest request, IAuthorizedUser user) {

        // Copies the request only; the user argument is not read.
        com.calnelor.phoenix.match.client.request.ConfirmStatusRequest data = new com.calnelor.phoenix.match.client.request.ConfirmStatusRequest();
        CommonUtils.copyProperties(request, data);

        return newMatchClient.confirmStatus(data);
    }


    @Override
    public Response<GetInvoiceDetailResult> getInvoiceDetail(Long invoiceId) {
        // A null id is answered locally with a failure response (message: invoice id must not be
        // empty) and no remote call is made.
        if(null == invoiceId)
            return Response.fail("发票Id不能为空");

        com.calnelor.phoenix.match.client.request.GetInvoiceDetailRequest request = new com.calnelor.phoenix.match.client.request.GetInvoiceDetailRequest();
        request.setInvoiceId(invoiceId);
        return newMatchClient.getInvoiceDetail(request);
    }


    @Override
    public Response<SearchMatchResult> searchMatchByBillId(SearchMatchRequest request, IAuthorizedUser user) {
    	// Same mapping as searchMatchByBill; only the client endpoint differs.
    	com.calnelor.phoenix.match.client.request.SearchMatchRequest data = new com.calnelor.phoenix.match.client.request.SearchMatchRequest();
        CommonUtils.copyProperties(request, data);
        data.setOrgIds(userCenterService.getOrgIds(user));

        return newMatchClient.searchMatchByBillId(data);
    }


    @Override
	public Response<SearchMatchResult> searchMatchByInvoiceId(SearchMatchRequest request, IAuthorizedUser user) {
    	// Same mapping as searchMatchByInvoice; only the client endpoint differs.
    	com.calnelor.phoenix.match.client.request.SearchMatchRequest data = new com.calnelor.phoenix.match.client.request.SearchMatchRequest();
        CommonUtils.copyProperties(request, data);
        data.setOrgIds(userCenterService.getOrgIds(user));

        return newMatchClient.searchMatchByInvoiceId(data);
	}
}
