// Stand-in for the seller invoice service's client (not served): Feign API for pre-invoice previews and split logs, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.PreviewInvoiceResponse;
import com.calnelor.seller.invoice.client.model.SellerOperationInfo;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller invoice service for pre-invoice previews and split logs. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface PreInvoiceApi {

    @PostMapping("/previewInvoice")
    PreviewInvoiceResponse previewInvoice(@RequestParam("preInvoiceId") Long preInvoiceId);

    @PostMapping("/saveSplitPreInvoiceOperationLog")
    Response saveSplitPreInvoiceOperationLog(@RequestBody SellerOperationInfo sellerOperationInfo);
}
