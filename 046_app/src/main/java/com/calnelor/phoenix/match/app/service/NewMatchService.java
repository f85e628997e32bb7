/*
 * Declares the match operations the web layer calls: creating and cancelling matches between bills
 * and invoices, searching matched and unmatched records, recommending counterparts, confirming a
 * status and fetching invoice details. Every method except getInvoiceDetail receives the
 * authorized user along with the request. Every method returns the client-side Response wrapper
 * rather than an app-specific result type, so callers see the remote service's response shape.
 */
package com.calnelor.phoenix.match.app.service;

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
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

public interface NewMatchService {

    /**
     * The user is passed so an implementation can stamp tenant and operator identity onto the
     * outgoing request, as NewMatchServiceImpl does for create and cancel.
     */
    Response createMatch(MatchRequest matchRequest, IAuthorizedUser user);

    Response cancelMatch(CancelMatchRequest cancelMatchRequest, IAuthorizedUser user);

    Response<SearchMatchResult> searchMatchByBill(SearchMatchRequest request, IAuthorizedUser user);

    Response<SearchMatchResult> searchMatchByInvoice(SearchMatchRequest request, IAuthorizedUser user);

    Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request, IAuthorizedUser user);

    Response<RecommendBillsResult> recommendBills(RecommendBillsRequest request, IAuthorizedUser user);

    Response<RecommendInvoicesResult> recommendInvoices(RecommendInvoicesRequest request, IAuthorizedUser user);

    Response confirmStatus(ConfirmStatusRequest request, IAuthorizedUser user);

    /**
     * Unlike the other operations, this one receives no user, only the invoice id.
     */
    Response<GetInvoiceDetailResult> getInvoiceDetail(Long invoiceId);

    /**
     * The ById variants take the same SearchMatchRequest as searchMatchByBill and
     * searchMatchByInvoice; in the implementation they differ only in which remote operation is
     * called.
     */
    Response<SearchMatchResult> searchMatchByBillId(SearchMatchRequest request, IAuthorizedUser user);

    Response<SearchMatchResult> searchMatchByInvoiceId(SearchMatchRequest request, IAuthorizedUser user);

}
