/*
 * Feign client for RecBatchApi that calls the recog service with no extra path prefix.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.phoenix.recog.api.RecBatchApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-recog-service")
public interface RecBatchClient extends RecBatchApi{
}
