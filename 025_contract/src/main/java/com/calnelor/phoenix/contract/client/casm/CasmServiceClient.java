/*
 * OpenFeign client routing CasmIndexApi's calls to the casm service under /ms/api/v1/casm.
 */
package com.calnelor.phoenix.contract.client.casm;

import com.calnelor.phoenix.casm.api.CasmIndexApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(path = "/ms/api/v1/casm", name = "phoenix-casm-service")
public interface CasmServiceClient extends CasmIndexApi {
}
