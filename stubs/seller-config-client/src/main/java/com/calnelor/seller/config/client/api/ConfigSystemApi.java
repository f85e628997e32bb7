// Stand-in for the seller config service's client (not served): Feign API for system settings such as the invoice types allowed, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsConfigQueryInvoiceTypeRequest;
import com.calnelor.seller.config.client.model.MsQueryInvoiceTypeResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for system settings such as the invoice types allowed. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigSystemApi {

    @PostMapping("/queryInvoiceType")
    MsQueryInvoiceTypeResponse queryInvoiceType(@RequestBody MsConfigQueryInvoiceTypeRequest msConfigQueryInvoiceTypeRequest);
}
