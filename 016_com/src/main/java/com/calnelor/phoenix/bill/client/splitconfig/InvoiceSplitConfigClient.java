/*
 * Feign client for the phoenix-seller-config service at /ms/api/v1/config/, exposing the inherited
 * InvoiceSplitConfigApi calls unchanged.
 */
package com.calnelor.phoenix.bill.client.splitconfig;

import com.calnelor.seller.config.client.api.InvoiceSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface InvoiceSplitConfigClient extends InvoiceSplitConfigApi {

}
