package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceOperateApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The invoice pool's write operations.
 */
@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceOperateClient extends PimInvoiceOperateApi {
}
