// Stand-in for the seller invoice service's client (not served): Feign API for issued invoices: queries, red-flush, abandon and completion of drawn invoices, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.BatchAbandonReverseCheckRequest;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseReply;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseRequest;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.InvoiceBatchNoInfo;
import com.calnelor.seller.invoice.client.model.InvoiceItemsResponse;
import com.calnelor.seller.invoice.client.model.ModifyInvoiceBySalesRequest;
import com.calnelor.seller.invoice.client.model.MsQueryInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoiceBatchNoInfoRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesReuqest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoiceItemsRequest;
import com.calnelor.seller.invoice.client.model.RedflushSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.seller.invoice.client.model.ShowInvoiceHistoryByBatchNoRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for issued invoices: queries, red-flush, abandon and completion of drawn invoices. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface InvoiceApi {

    @PostMapping("/batchAbandonAndReverse")
    BaseAsyncResponse batchAbandonAndReverse(@RequestBody BatchAbandonReverseRequest msRequest);

    @PostMapping("/batchAbandonAndReverseCheck")
    Response<List<BatchAbandonReverseReply>> batchAbandonAndReverseCheck(@RequestBody BatchAbandonReverseCheckRequest msRequest);

    @PostMapping("/completeDrawInvoices")
    Response completeDrawInvoices(@RequestBody CompleteDrawInvoiceRequest request);

    @PostMapping("/getSellerInvoice")
    Response getSellerInvoice(@RequestBody MsQueryInvoiceRequest req);

    @PostMapping("/queryInvoice")
    SellerInvoiceQueryResponse queryInvoice(@RequestBody SellerInvoiceQueryByConditionRequest invoiceQueryByConditionRequest);

    @PostMapping("/queryInvoiceItemsById")
    InvoiceItemsResponse queryInvoiceItemsById(@RequestBody QuerySellerInvoiceItemsRequest request);

    @PostMapping("/queryInvoices")
    Response queryInvoices(@RequestBody QueryInvoicesReuqest queryInvoicesReuqest);

    @PostMapping("/redFlushInvoice")
    BaseAsyncResponse redFlushInvoice(@RequestBody RedflushSellerInvoiceRequest redflushSellerInvoiceRequest);

    @PostMapping("/searchInvoiceIdsWhichCanRedFlush")
    Response searchInvoiceIdsWhichCanRedFlush(@RequestBody List<Long> invoiceIds);

    @PostMapping("/showInvoiceHistoryByBatchNo")
    Response showInvoiceHistoryByBatchNo(@RequestBody ShowInvoiceHistoryByBatchNoRequest showInvoiceHistoryByBatchNoRequest);

    @PostMapping("/updateInvoiceSales")
    Response updateInvoiceSales(@RequestBody ModifyInvoiceBySalesRequest modifyInvoiceSalesRequest);

    @PostMapping("/countInvoicesByBatchNoRequest")
    Response<InvoiceBatchNoInfo> countInvoicesByBatchNoRequest(@RequestBody QueryInvoiceBatchNoInfoRequest queryInvoiceBatchNoInfoRequest);
}
