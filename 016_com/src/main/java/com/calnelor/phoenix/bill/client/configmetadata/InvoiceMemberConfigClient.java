/*
 * Declares a Feign client that calls InvoiceMemberConfigApi endpoints on phoenix-seller-config,
 * under the /ms/api/v1/config/ base path.
 */
package com.calnelor.phoenix.bill.client.configmetadata;

import com.calnelor.seller.config.client.api.InvoiceMemberConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface InvoiceMemberConfigClient extends InvoiceMemberConfigApi {
}
