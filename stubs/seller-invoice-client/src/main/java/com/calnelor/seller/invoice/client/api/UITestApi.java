// Stand-in for the seller invoice service's client (not served): Feign API for counts and pre-invoices used by UI tests, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.xplatframework.model.Response;
import java.util.List;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller invoice service for counts and pre-invoices used by UI tests. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface UITestApi {

    @PostMapping("/abandonOrHCCount")
    Response abandonOrHCCount(@RequestParam("billId") Long billId, @RequestParam("hcOrAbandon") Integer hcOrAbandon);

    @PostMapping("/queryPreInvoice")
    Response queryPreInvoice(@RequestBody List<Long> billIdList);
}
