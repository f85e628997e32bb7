package com.calnelor.phoenix.verify.app.client;

import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 发票验真
 */
@FeignClient(value = "phoenix-invoice-verify-service",
  path = "/ms/api/v1/vry")
public interface InvoiceVerifyClient extends  InvoiceVerifyApi {

}
