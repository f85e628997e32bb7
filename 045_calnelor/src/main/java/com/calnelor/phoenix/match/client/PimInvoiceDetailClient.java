package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.pim.client.api.DetailApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 明细项接口
 */
@FeignClient(value = "phoenix-pim-service",path = "/ms/api/v1/pim")
public interface PimInvoiceDetailClient extends DetailApi {

}
