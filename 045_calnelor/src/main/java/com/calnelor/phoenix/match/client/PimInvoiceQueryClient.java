/*
 * Feign client for phoenix-pim-service at /ms/api/v1/pim that exposes only the calls of
 * PimInvoiceQueryApi.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-pim-service",path = "/ms/api/v1/pim")
public interface PimInvoiceQueryClient extends PimInvoiceQueryApi {
}
