// Stand-in for the seller invoice service's client (not served): Feign API for updates of pre-invoices and of invoice extension fields, written from its callers.
package com.calnelor.seller.invoice.client.api.update;

import com.calnelor.seller.invoice.client.model.InvoiceUpdateExtRequest;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoiceAndInvoiceExtFieldsRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for updates of pre-invoices and of invoice extension fields. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface UpdatePreInvoiceApi {

    @PostMapping("/openApiUpdateInvoiceExtFields")
    Response openApiUpdateInvoiceExtFields(@RequestBody InvoiceUpdateExtRequest invoiceUpdateExtRequest);

    @PostMapping("/updatePreInvoice")
    Response updatePreInvoice(@RequestBody UpdatePreInvoice updatePreInvoice);

    @PostMapping("/updatePreInvoiceAndInvoiceExtFields")
    Response updatePreInvoiceAndInvoiceExtFields(@RequestBody UpdatePreInvoiceAndInvoiceExtFieldsRequest request);
}
