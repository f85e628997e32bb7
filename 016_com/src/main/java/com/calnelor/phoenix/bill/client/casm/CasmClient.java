/*
 * Declares a Feign client for CasmIndexApi endpoints under /ms/api/v1/casm, taking its target
 * service from SERVICE_NAME.
 */
package com.calnelor.phoenix.bill.client.casm;

import com.calnelor.phoenix.casm.api.CasmIndexApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(value = CasmClient.SERVICE_NAME, path = "/ms/api/v1/casm")
public interface CasmClient extends CasmIndexApi {

    String SERVICE_NAME= "phoenix-casm-service";

}
