/*
 * Declares an OpenFeign client for phoenix-pim-service under /ms/api/v1/pim, taking its endpoints
 * from PimInvoiceQueryApi.
 */
package com.calnelor.phoenix.auth.app.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceQueryClient extends PimInvoiceQueryApi {

}
