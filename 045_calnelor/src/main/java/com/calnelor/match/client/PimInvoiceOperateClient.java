/*
 * Feign proxy that turns each PimInvoiceOperateApi method into an HTTP call to
 * phoenix-pim-service, with every path under /ms/api/v1/pim.
 */
package com.calnelor.match.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceOperateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceOperateClient extends PimInvoiceOperateApi {

}
