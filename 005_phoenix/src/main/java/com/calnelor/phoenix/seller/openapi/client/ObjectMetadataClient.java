/*
 * Posts enum values for object fields to the config service; it extends no shared client API, and
 * its result comes in ResponseV2 rather than the Response of the other config clients.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.config.client.model.ObjectFieldAddEnumValueResult;
import com.calnelor.seller.config.client.model.ObjectFieldEnumValueDTO;
import com.calnelor.seller.config.client.model.ResponseV2;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy on phoenix-seller-config, under /ms/api/v1/config/.
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ObjectMetadataClient {

    /**
     * The whole list is the request body, so one call carries many values.
     */
    @PostMapping("/object/field/enum-values")
    ResponseV2<ObjectFieldAddEnumValueResult> addEnumValue(@RequestBody List<ObjectFieldEnumValueDTO> request);
}
