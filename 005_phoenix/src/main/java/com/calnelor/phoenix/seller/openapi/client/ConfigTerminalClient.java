package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.config.client.api.ConfigTerminalApi;
import com.calnelor.seller.config.client.model.AllElectricIssuerInfoRecord;
import com.calnelor.seller.config.client.model.AllElectricIssuerNoFilterRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for ConfigTerminalApi on phoenix-seller-config, under /ms/api/v1/config/.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface ConfigTerminalClient extends ConfigTerminalApi {

    @PostMapping("/queryAllElectricIssuerInfosNoFilter")
    Response<List<AllElectricIssuerInfoRecord>> queryAllElectricIssuerInfosNoFilter(@RequestBody AllElectricIssuerNoFilterRequest request);
}
