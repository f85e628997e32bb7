package com.calnelor.phoenix.recog.client;

import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * VerifyFeign 调用客户实现
 *
 */
@FeignClient(value = "phoenix-invoice-verify-service", path = "/ms/api/v1/vry")
public interface VerifyClient extends InvoiceVerifyApi {}
