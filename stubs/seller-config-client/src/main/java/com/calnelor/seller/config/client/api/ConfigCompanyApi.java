// Stand-in for the seller config service's client (not served): Feign API for the companies the config service knows, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for the companies the config service knows. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigCompanyApi {

    @PostMapping("/addCompany")
    Response addCompany(@RequestBody AddCompanyRequest request);

    @PostMapping("/queryConfigCompany")
    ConfigCompanyQueryResponse queryConfigCompany(@RequestBody ConfigCompanyQueryRequest configCompanyQueryRequest);
}
