// Stand-in for the seller config service's client (not served): Feign API for saved custom query filters, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.QueryCustomFiltersRequest;
import com.calnelor.seller.config.client.model.QueryCustomFiltersResponse;
import com.calnelor.seller.config.client.model.SaveCustomFiltersRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for saved custom query filters. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface CustomFiltersApi {

    @PostMapping("/queryCustomFilters")
    QueryCustomFiltersResponse queryCustomFilters(@RequestBody QueryCustomFiltersRequest req);

    @PostMapping("/saveCustomFilters")
    Response saveCustomFilters(@RequestBody SaveCustomFiltersRequest req);
}
