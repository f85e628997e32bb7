/*
 * Feign client that sends the ConfigCustomApi calls to the phoenix-seller-config service under
 * /ms/api/v1/config/.
 */
package com.calnelor.phoenix.bill.infrastructure.client.splitconfig;

import com.calnelor.seller.config.client.api.ConfigCustomApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config" , path="/ms/api/v1/config/")
public interface ConfigCustomClient extends ConfigCustomApi {
}
