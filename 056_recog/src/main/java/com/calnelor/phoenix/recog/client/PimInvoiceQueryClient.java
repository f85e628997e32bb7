package com.calnelor.phoenix.recog.client;

import com.calnelor.phoenix.pim.client.api.PimInvoiceQueryApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * name : PimInvoiceQueryClient
 * describe :
 * pim-票据-查询 微服务对应的客户端
 *
 */
@FeignClient(value = "phoenix-pim-service", path = "/ms/api/v1/pim")
public interface PimInvoiceQueryClient extends PimInvoiceQueryApi {

}
