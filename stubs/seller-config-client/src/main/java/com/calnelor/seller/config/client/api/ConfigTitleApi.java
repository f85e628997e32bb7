// Stand-in for the seller config service's client (not served): Feign API for invoice titles, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleRequest;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTitleResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for invoice titles. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigTitleApi {

    @PostMapping("/queryInvoiceTitle")
    MsQueryInvoiceTitleResponse queryInvoiceTitle(@RequestBody MsQueryInvoiceTitleRequest invoiceTitleRequest);
}
