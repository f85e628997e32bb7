/*
 * Declares a Feign client that calls CustomDefinitionApi endpoints on the phoenix-seller-config
 * service under /ms/api/v1/config/.
 */
package com.calnelor.phoenix.bill.client.configmetadata;

import com.calnelor.seller.config.client.api.CustomDefinitionApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface CustomDefinitionClient extends CustomDefinitionApi {
}
