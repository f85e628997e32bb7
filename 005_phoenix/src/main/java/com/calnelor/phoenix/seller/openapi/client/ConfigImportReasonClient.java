/*
 * Exposes one route of the config service and, unlike ConfigClient, extends no shared client API,
 * so exportConfig is all it offers.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy on phoenix-seller-config, under /ms/api/v1/config/.
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ConfigImportReasonClient {

    /**
     * Raw Response, so the exported body's type is not fixed by this signature.
     */
    @PostMapping("/exportConfig")
    Response exportConfig(@RequestBody MsConfigQueryRequestWithUserInfo request);
}
