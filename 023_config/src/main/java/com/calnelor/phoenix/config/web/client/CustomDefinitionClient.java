/*
 * Feign client that sends CustomDefinitionApi's declared calls to phoenix-seller-config under
 * /ms/api/v1/config/.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.CustomDefinitionApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface CustomDefinitionClient extends CustomDefinitionApi {
}
