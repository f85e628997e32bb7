/*
 * OpenFeign client sending InvoiceSplitConfigApi's calls to the seller config service under
 * /ms/api/v1/config/.
 */
package com.calnelor.phoenix.contract.client.configmetadata;

import com.calnelor.seller.config.client.api.InvoiceSplitConfigApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-seller-config", path = "/ms/api/v1/config/")
public interface InvoiceSplitConfigClient extends InvoiceSplitConfigApi {

}
