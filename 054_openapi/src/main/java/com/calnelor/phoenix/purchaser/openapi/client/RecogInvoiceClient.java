package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.recog.api.RecInvoiceReceiveApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The recognition service's invoice receiver, mapped there at the root.
 */
@FeignClient(value = "phoenix-recog-service")
public interface RecogInvoiceClient extends RecInvoiceReceiveApi {
}
