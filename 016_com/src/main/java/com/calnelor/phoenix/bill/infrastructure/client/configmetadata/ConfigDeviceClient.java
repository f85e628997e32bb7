/*
 * Feign client for the ConfigDeviceApi operations on the seller config service;
 * LocalDeviceCaheManager queries device lists through it.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.ConfigDeviceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "PHOENIX-SELLER-CONFIG", path = "/ms/api/v1/config")
public interface ConfigDeviceClient extends ConfigDeviceApi {

}
