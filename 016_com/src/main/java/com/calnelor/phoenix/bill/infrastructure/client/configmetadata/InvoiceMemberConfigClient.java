/*
 * Declares a Feign client that calls phoenix-seller-config under /ms/api/v1/config/, taking its
 * operations from InvoiceMemberConfigApi.
 */
package com.calnelor.phoenix.bill.infrastructure.client.configmetadata;

import com.calnelor.seller.config.client.api.InvoiceMemberConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface InvoiceMemberConfigClient extends InvoiceMemberConfigApi {



}
