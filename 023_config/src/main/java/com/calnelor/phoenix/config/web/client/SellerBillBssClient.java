/*
 * Feign client for the phoenix-seller-config service that inherits its calls from
 * BillSplitConfigApi, each prefixed with /ms/api/v1/config/.
 */
package com.calnelor.phoenix.config.web.client;

import com.calnelor.seller.config.client.api.BillSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface SellerBillBssClient extends BillSplitConfigApi {

}
