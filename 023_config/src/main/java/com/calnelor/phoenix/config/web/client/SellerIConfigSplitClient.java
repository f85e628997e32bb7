/*
 * Feign client implementing InvoiceSplitConfigApi for phoenix-seller-config, with the same target
 * and path as SellerBillSplitClient.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.InvoiceSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerIConfigSplitClient extends InvoiceSplitConfigApi {
}
