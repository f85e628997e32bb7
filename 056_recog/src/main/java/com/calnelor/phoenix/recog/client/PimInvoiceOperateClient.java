/*
 * Feign client that sends PimInvoiceOperateApi calls to phoenix-pim-service under /ms/api/v1/pim.
 */
package com.calnelor.phoenix.recog.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceOperateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceOperateClient extends PimInvoiceOperateApi {}
