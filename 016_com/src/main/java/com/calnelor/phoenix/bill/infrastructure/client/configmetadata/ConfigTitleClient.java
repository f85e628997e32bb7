/*
 * Feign client for the ConfigTitleApi operations on the seller config service, with its routes
 * under /ms/api/v1/config.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.ConfigTitleApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "PHOENIX-SELLER-CONFIG", path = "/ms/api/v1/config")
public interface ConfigTitleClient extends ConfigTitleApi {

}
