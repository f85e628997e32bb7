/*
 * Declares an OpenFeign client that sends the operations inherited from TaxCodeNationalApi to the
 * phoenix-seller-config service under /ms/api/v1/config/.
 */
package com.calnelor.phoenix.bill.infrastructure.client.taxcode;

import com.calnelor.seller.config.client.api.TaxCodeNationalApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(
    value = "phoenix-seller-config",
    path = "/ms/api/v1/config/"
)
public interface TaxCodeNationalClient extends TaxCodeNationalApi {
}
