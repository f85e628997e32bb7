/*
 * Spring Cloud OpenFeign builds this interface into an HTTP client for the open routes of
 * phoenix-seller-invoice-service under /ms/api/v1/invoice/open. It extends no shared API, so the
 * routes declared here are all it offers; all but one are POSTs with the request object as body,
 * and results come back in several wrapper types.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.model.open.AsyncTaskReply;
import com.calnelor.seller.invoice.client.model.open.IssueResponse;
import com.calnelor.seller.invoice.client.model.open.OpenBatchIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceRedflushRequest;
import com.calnelor.seller.invoice.client.model.open.OpenIssueHCRequest;
import com.calnelor.seller.invoice.client.model.open.OpenResponse;
import com.calnelor.seller.invoice.client.model.open.QueryInvoiceModel;
import com.calnelor.seller.invoice.client.model.open.QueryMakeOutResultForTaxWareRequest;
import com.calnelor.seller.invoice.client.model.open.QueryTaxNoForPreInvoiceTaxWareRequest;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.LockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.LockInvoiceResult;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy on phoenix-seller-invoice-service, under /ms/api/v1/invoice/open.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice/open")
public interface OpenInvoiceOperationClient {

    /**
     * buildBizOrderReverseBody and openInvoiceRedflush take the same OpenInvoiceRedflushRequest,
     * so one request can be sent to both.
     */
    @PostMapping("/buildBizOrderReverseBody")
    Response buildBizOrderReverseBody(@RequestBody OpenInvoiceRedflushRequest request);

    @PostMapping("/countByTaxNo")
    Response countByTaxNo(@RequestBody QueryTaxNoForPreInvoiceTaxWareRequest request);

    /**
     * Returns IssueResponse directly rather than a Response wrapper.
     */
    @PostMapping("/issueByPid")
    IssueResponse issueByPid(@RequestBody QueryMakeOutResultForTaxWareRequest request);

    /**
     * Uses the v2 LockInvoiceRequest from the open model package, a different type from the
     * LockInvoiceRequest taken by InvoiceClient.lockInvoice.
     */
    @PostMapping("/lockInvoices")
    OpenResponse<LockInvoiceResult> lockInvoices(@RequestBody LockInvoiceRequest request);

    @PostMapping("/openBatchIssueHcRequest")
    Response openBatchIssueHcRequest(@RequestBody OpenBatchIssueHCRequest request);

    /**
     * The only route here whose Response is typed, carrying a String.
     */
    @PostMapping("/openInvoiceAbandon")
    Response<String> openInvoiceAbandon(@RequestBody OpenInvoiceAbandonRequest request);

    @PostMapping("/openInvoiceRedflush")
    Response openInvoiceRedflush(@RequestBody OpenInvoiceRedflushRequest request);

    @PostMapping("/openIssueHCRequest")
    Response openIssueHCRequest(@RequestBody OpenIssueHCRequest request);

    /**
     * The only GET: taskId is placed into the URL path, not sent in a body.
     */
    @GetMapping("/queryCancellationResult/{taskId}")
    OpenResponse<AsyncTaskReply> queryCancellationResult(@PathVariable("taskId") String taskId);

    @PostMapping("/queryInvoice")
    Response queryInvoice(@RequestBody QueryInvoiceModel request);
}
