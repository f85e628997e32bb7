/*
 * Feign proxy to phoenix-seller-config that implements InvoiceSplitConfigApi, with
 * /ms/api/v1/config/ prepended to every inherited request mapping.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.InvoiceSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerBillSplitClient extends InvoiceSplitConfigApi {
}
