// Stand-in for the seller invoice service's client (not served): Feign API for abandoning issued invoices, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.AbandonSellerInvoiceRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for abandoning issued invoices. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface AbandonInvoiceApi {

    @PostMapping("/abandonInvoice")
    BaseAsyncResponse abandonInvoice(@RequestBody AbandonSellerInvoiceRequest abandonSellerInvoiceRequest);
}
