package com.calnelor.phoenix.purchaser.openapi.client;

import com.calnelor.phoenix.recog.api.RecResultApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * The recognition service's result callback; its paths carry their own prefix.
 */
@FeignClient(value = "phoenix-recog-service")
public interface RecogClient extends RecResultApi {
}
