package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceOperateApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 *
 * pim接口地址
 *
 */
@FeignClient(value = "phoenix-pim-service",path = "/ms/api/v1/pim")
public interface PimInvoiceOperateClient extends PimInvoiceOperateApi {
}
