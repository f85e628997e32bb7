/*
 * Declares an OpenFeign client that sends the operations inherited from TempConfigApi to
 * phoenix-seller-config under /ms/api/v1/config/.
 */
package com.calnelor.phoenix.bill.infrastructure.client.splitconfig;

import com.calnelor.seller.config.client.api.TempConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
        value = "phoenix-seller-config",
        path = "/ms/api/v1/config/"
)
public interface TempConfigClient extends TempConfigApi {
}
