// Stand-in for the seller invoice service's client (not served): Feign API for custom pre-invoice queries, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.QueryPreModel;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for custom pre-invoice queries. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface CustomInvoiceApi {

    @PostMapping("/customQueryPreInvoice")
    Response customQueryPreInvoice(@RequestBody QueryPreModel queryPreModel);
}
