// Stand-in for the seller config service's client (not served): Feign API for company lookups of the config service, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for company lookups of the config service. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface CompanyInfoApi {

    @PostMapping("/queryConfigCompany")
    ConfigCompanyQueryResponse queryConfigCompany(@RequestBody ConfigCompanyQueryRequest queryRequest);
}
