// Stand-in for the seller config service's client (not served): Feign API for rule configs as the open API adds, changes and lists them, written from its callers.
package com.calnelor.seller.config.client.api;

import com.calnelor.openapi.domain.entity.common.BatchQueryDTO;
import com.calnelor.seller.config.client.model.ConfigOpenAddRequest;
import com.calnelor.seller.config.client.model.ConfigOpenFullDto;
import com.calnelor.seller.config.client.model.ConfigOpenUpdateRequest;
import com.calnelor.seller.config.client.model.PageList;
import com.calnelor.seller.config.client.model.ResponseV2;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller config service for rule configs as the open API adds, changes and lists them. Callers declare their own Feign clients on this
 * interface, each with its base path.
 */
public interface ConfigOpenApi {

    @PostMapping("/addConfig")
    ResponseV2<String> addConfig(@RequestBody ConfigOpenAddRequest msRequest);

    @PostMapping("/queryConfig")
    ResponseV2<PageList<ConfigOpenFullDto>> queryConfig(@RequestBody BatchQueryDTO rebuildRequest);

    @PostMapping("/updateConfig")
    ResponseV2<String> updateConfig(@RequestBody ConfigOpenUpdateRequest msRequest);
}
