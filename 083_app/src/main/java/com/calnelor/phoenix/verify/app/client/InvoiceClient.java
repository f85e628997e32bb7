package com.calnelor.phoenix.verify.app.client;

import com.calnelor.phoenix.verify.client.api.InvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 发票服务接口
 */
@FeignClient(value = "phoenix-invoice-verify-service",
  path = "/ms/api/v1/vry")
public interface InvoiceClient extends  InvoiceApi {

}
