// Stand-in for the seller invoice service's client (not served): Feign API for splitting bills and issuing the invoices, with progress polling, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.MsCancelSplitRequest;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutRequest;
import com.calnelor.seller.invoice.client.model.MsPollingSplitAndMakeOutResponse;
import com.calnelor.seller.invoice.client.model.MsSplitAndMakeOutRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for splitting bills and issuing the invoices, with progress polling. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface SplitAndMakeOutInvoiceApi {

    @PostMapping("/cancelSplitByBatchNo")
    Response cancelSplitByBatchNo(@RequestBody MsCancelSplitRequest msCancelSplitRequest);

    @PostMapping("/makeOut")
    BaseAsyncResponse makeOut(@RequestBody MsSplitAndMakeOutRequest msSplitAndMakeOutRequest);

    @PostMapping("/pollingMakeOutResponse")
    MsPollingSplitAndMakeOutResponse pollingMakeOutResponse(@RequestBody MsPollingSplitAndMakeOutRequest request);
}
