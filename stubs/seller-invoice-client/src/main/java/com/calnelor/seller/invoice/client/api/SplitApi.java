// Stand-in for the seller invoice service's client (not served): Feign API for splitting bills into pre-invoices, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.SplitPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.SplitPreInvoiceResponse;
import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for splitting bills into pre-invoices. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface SplitApi {

    @PostMapping("/splitAndMakeOut")
    SplitPreInvoiceResponse splitAndMakeOut(@RequestBody List<SplitPreInvoiceRequest> splitPreInvoiceRequestList);

    @PostMapping("/splitView")
    Response<List<UnIssuedPreinvoice>> splitView(@RequestBody SplitPreInvoiceRequest splitInvoiceRequest);
}
