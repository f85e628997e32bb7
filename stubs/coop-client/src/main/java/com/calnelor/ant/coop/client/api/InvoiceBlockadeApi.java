// Stand-in for the maker's coop client (not served): invoice blockade endpoint, written from its callers.
package com.calnelor.ant.coop.client.api;

import com.calnelor.ant.coop.client.model.MsInvoiceBlockadeRequest;
import com.calnelor.ant.coop.client.model.MsInvoiceBlockadeResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Callers declare their own @FeignClient interfaces that extend this one.
 */
public interface InvoiceBlockadeApi {

    @PostMapping("/invoice/blockade")
    MsInvoiceBlockadeResponse invoiceBlockade(@RequestBody MsInvoiceBlockadeRequest request);
}
