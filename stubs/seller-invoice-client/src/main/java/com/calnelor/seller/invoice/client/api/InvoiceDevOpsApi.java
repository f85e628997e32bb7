// Stand-in for the seller invoice service's client (not served): Feign API for operations support: pushing invoices and syncing pre-invoices, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.DevOpsSellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceSyncRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for operations support. The open API controller serves
 * them as well and forwards each call to the service.
 */
public interface InvoiceDevOpsApi {

    @PostMapping("/invoice/devops/getInvoiceInfo")
    Response getInvoiceInfo(@RequestBody SellerInvoiceQueryByConditionRequest sellerInvoiceQueryByConditionRequest);

    @PostMapping("/invoice/devops/pushInvoice")
    Response pushInvoice(@RequestBody DevOpsSellerInvoiceQueryByConditionRequest devOpsSellerInvoiceQueryByConditionRequest);

    @PostMapping("/invoice/devops/syncPreInvoice")
    Response syncPreInvoice(@RequestBody PreInvoiceSyncRequest preInvoiceSyncRequest);
}
