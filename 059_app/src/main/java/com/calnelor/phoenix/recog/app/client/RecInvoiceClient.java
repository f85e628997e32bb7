/*
 * Feign client for RecInvoiceApi that calls the recog service with no extra path prefix.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.phoenix.recog.api.RecInvoiceApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-recog-service")
public interface RecInvoiceClient extends RecInvoiceApi {
}
