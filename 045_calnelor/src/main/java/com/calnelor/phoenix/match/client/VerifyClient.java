package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 *
 * verify接口地址
 *
 */
@FeignClient(value = "phoenix-invoice-verify-service",path = "/ms/api/v1/vry")
public interface VerifyClient extends InvoiceVerifyApi {
}
