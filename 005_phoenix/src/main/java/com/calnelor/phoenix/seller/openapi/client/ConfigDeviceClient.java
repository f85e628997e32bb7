package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.config.client.api.ConfigDeviceApi;
import com.calnelor.seller.config.client.model.QueryInventoryRequest;
import com.calnelor.seller.config.client.model.QueryInventoryResult;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for ConfigDeviceApi on phoenix-seller-config, under /ms/api/v1/config/.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ConfigDeviceClient extends ConfigDeviceApi {

    @PostMapping("/queryInventory")
    Response<List<QueryInventoryResult>> queryInventory(@RequestBody QueryInventoryRequest request);
}
