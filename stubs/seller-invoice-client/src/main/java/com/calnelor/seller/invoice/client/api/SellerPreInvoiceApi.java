// Stand-in for the seller invoice service's client (not served): Feign API for seller pre-invoices: checks, deletion, abandon and automatic issue, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.seller.invoice.client.model.CheckPreInvoicesBeforeDelAndNoDelete;
import com.calnelor.seller.invoice.client.model.PreInvoiceSearchRequest;
import com.calnelor.seller.invoice.client.model.QueryBillItemAllowSplitRequest;
import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for seller pre-invoices: checks, deletion, abandon and automatic issue. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface SellerPreInvoiceApi {

    @PostMapping("/abandonOrDelPreInvoice")
    Response abandonOrDelPreInvoice(@RequestBody AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest);

    @PostMapping("/autoIssueByPidList")
    Response<String> autoIssueByPidList(@RequestBody AutoIssueRequest autoIssueRequest);

    @PostMapping("/checkPreInvoiceBeforeDel")
    Response checkPreInvoiceBeforeDel(@RequestBody AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest);

    @PostMapping("/checkPreInvoicesBeforeDelAndNoDeleteResponse")
    Response<CheckPreInvoicesBeforeDelAndNoDelete> checkPreInvoicesBeforeDelAndNoDeleteResponse(@RequestBody AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest);

    @PostMapping("/delPreInvoiceByBatchNos")
    Response delPreInvoiceByBatchNos(@RequestBody List<Long> canDeleteBatchNos);

    @PostMapping("/getPreIdsByBatchNos")
    Response<List<Long>> getPreIdsByBatchNos(@RequestBody PreInvoiceSearchRequest preInvoiceSearchRequest);

    @PostMapping("/queryBillItemAllowSplit")
    Response<List<Long>> queryBillItemAllowSplit(@RequestBody QueryBillItemAllowSplitRequest queryBillItemAllowSplitRequest);

    @PostMapping("/queryPreInvoiceCountByBatchNos")
    Response queryPreInvoiceCountByBatchNos(@RequestBody List<Long> itemBatchNoList);
}
