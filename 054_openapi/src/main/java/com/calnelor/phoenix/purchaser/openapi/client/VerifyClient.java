package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The verification service's results.
 */
@FeignClient(value = "phoenix-invoice-verify-service", path = "/ms/api/v1/vry")
public interface VerifyClient extends InvoiceVerifyApi {
}
