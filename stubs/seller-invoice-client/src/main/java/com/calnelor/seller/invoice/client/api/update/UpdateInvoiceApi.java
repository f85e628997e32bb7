// Stand-in for the seller invoice service's client (not served): Feign API for batch updates of issued invoices, written from its callers.
package com.calnelor.seller.invoice.client.api.update;

import com.calnelor.seller.invoice.client.model.update.BatchUpdateRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for batch updates of issued invoices. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface UpdateInvoiceApi {

    @PostMapping("/updateInvoiceBatch")
    Response updateInvoiceBatch(@RequestBody BatchUpdateRequest batchUpdateRequest);
}
