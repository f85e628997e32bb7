/*
 * Declares the match operations offered to clients: creating and cancelling matches, searching
 * matched and unmatched records, recommending bills or invoices, confirming status and reading
 * invoice detail. Each method returns the same Response wrapper, typed by its result where one is
 * declared.
 */
package com.calnelor.phoenix.match.service;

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

public interface NewMatchService {

    /**
     * createMatch, cancelMatch and confirmStatus return an untyped Response, so callers get no
     * typed result payload from them.
     */
    Response createMatch(MatchRequest request);

    Response cancelMatch(CancelMatchRequest request);

    Response<SearchMatchResult> searchMatchByBill(SearchMatchRequest request);

    Response<SearchMatchResult> searchMatchByInvoice(SearchMatchRequest request);

    Response<SearchNotMatchByInvoiceResult> searchNotMatchByInvoice(SearchNotMatchByInvoiceRequest request);

    /**
     * The two recommend methods mirror each other, one returning bills and the other invoices,
     * each with its own request and result type.
     */
    Response<RecommendBillsResult> recommendBills(RecommendBillsRequest request);

    Response<RecommendInvoicesResult> recommendInvoices(RecommendInvoicesRequest request);

    Response confirmStatus(ConfirmStatusRequest request);

    Response<GetInvoiceDetailResult> getInvoiceDetail(Long invoiceId);

    /**
     * The ById variants take the same SearchMatchRequest as the bill and invoice searches above
     * and return the same SearchMatchResult.
     */
    Response<SearchMatchResult> searchMatchByBillId(SearchMatchRequest request);

    Response<SearchMatchResult> searchMatchByInvoiceId(SearchMatchRequest request);

}
