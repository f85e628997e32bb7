/*
 * Feign proxy that sends calls to the phoenix-casm-service instance and prefixes every inherited
 * mapping path with /ms/api/v1/casm.
 */
package com.calnelor.phoenix.casm.app.client;

import com.calnelor.phoenix.casm.api.CasmIndexApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = "phoenix-casm-service", path = "/ms/api/v1/casm")
public interface CasmClient extends CasmIndexApi {
}
