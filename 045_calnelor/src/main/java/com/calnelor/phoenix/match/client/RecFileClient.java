/*
 * Feign client binding the RecFileApi contract to the recognition service, with an empty base
 * path.
 */
package com.calnelor.phoenix.match.client;

import com.calnelor.phoenix.recog.api.RecFileApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-recog-service",path = "")
public interface RecFileClient  extends RecFileApi {
}
