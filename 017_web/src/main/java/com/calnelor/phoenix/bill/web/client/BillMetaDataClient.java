package com.calnelor.phoenix.bill.web.client;

import com.calnelor.seller.config.client.api.MetaApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @see MetaApi
 */
@FeignClient(
        value = "phoenix-seller-config",
        path = "/ms/api/v1/config/")
public interface BillMetaDataClient extends MetaApi {
}
