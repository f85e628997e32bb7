/*
 * Feign client for RecFileApi that calls the recog service with no extra path prefix.
 */
package com.calnelor.phoenix.recog.app.client;

import com.calnelor.phoenix.recog.api.RecFileApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-recog-service")
public interface RecFileClient extends RecFileApi {
}
