package com.calnelor.phoenix.bill.infrastructure.client.casm;

import com.calnelor.phoenix.casm.api.CasmIndexApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * Feign proxy of CasmIndexApi on phoenix-casm-service under /ms/api/v1/casm.
 */
@FeignClient(value = "phoenix-casm-service", path = "/ms/api/v1/casm")
public interface CasmClient extends CasmIndexApi {
}
