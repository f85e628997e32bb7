// Stand-in for the seller config service's client (not served): Feign API for temporary (per-user draft) configs, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.MsTmpConfigAddRequest;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for temporary (per-user draft) configs. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface TempConfigApi {

    @PostMapping("/saveTmpConfigRule")
    MsTmpConfigResponse saveTmpConfigRule(@RequestBody MsTmpConfigAddRequest msTmpConfigAddRequest);
}
