package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The invoice pool's queries.
 */
@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceQueryClient extends PimInvoiceQueryApi {
}
