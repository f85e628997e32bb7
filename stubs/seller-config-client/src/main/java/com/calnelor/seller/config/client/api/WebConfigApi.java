// Stand-in for the seller config service's client (not served): Feign API for web settings of third parties, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.seller.config.client.model.ThirdPartyDto;
import com.calnelor.xplatframework.model.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Routes of the seller config service for web settings of third parties. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface WebConfigApi {

    @PostMapping("/getThirdByCode")
    Response<ThirdPartyDto> getThirdByCode(@RequestParam("groupCode") String groupCode);
}
