/*
 * Declares an OpenFeign client that sends the operations inherited from InvoiceSplitConfigApi to
 * the phoenix-seller-config service under /ms/api/v1/config/.
 */
package com.calnelor.phoenix.bill.infrastructure.client.splitconfig;

import com.calnelor.seller.config.client.api.InvoiceSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-seller-config",
        path = "/ms/api/v1/config/"
)
public interface InvoiceSplitConfigClient extends InvoiceSplitConfigApi {
}
