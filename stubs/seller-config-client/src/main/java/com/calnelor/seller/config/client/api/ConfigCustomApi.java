// Stand-in for the seller config service's client (not served): Feign API for per-tenant custom settings, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.ConfigApiModel;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for per-tenant custom settings. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigCustomApi {

    @PostMapping("/getSelfConfig")
    Response getSelfConfig(@RequestBody ConfigApiModel configApiModel);
}
