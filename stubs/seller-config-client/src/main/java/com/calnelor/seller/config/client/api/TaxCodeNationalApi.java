// Stand-in for the seller config service's client (not served): Feign API for national tax classification codes, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.TaxNationalCode;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller config service for national tax classification codes. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface TaxCodeNationalApi {

    @PostMapping("/getNationalTaxCode")
    TaxNationalCode getNationalTaxCode(@RequestParam("goodsTaxNo") String goodsTaxNo);
}
