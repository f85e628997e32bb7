/*
 * Spring Cloud OpenFeign turns this interface into an HTTP client for phoenix-casm-service. Each
 * method declared here posts its request object as the body to /ms/api/v1/casm plus its mapping
 * path, so createCasHeader calls /ms/api/v1/casm/openapi/createCasHeader.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.api.CasmIndexApi;
import com.calnelor.phoenix.casm.model.CancelHeaderRequest;
import com.calnelor.phoenix.casm.model.CasmInfo;
import com.calnelor.phoenix.casm.model.CasmInfoDel;
import com.calnelor.phoenix.casm.model.CreateHeaderRequest;
import com.calnelor.phoenix.casm.model.SearchHeaderRequest;
import com.calnelor.phoenix.casm.model.SearchInvoiceInfoRequest;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for CasmIndexApi on phoenix-casm-service, under /ms/api/v1/casm.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-casm-service", path = "/ms/api/v1/casm")
public interface CasmIndexClient extends CasmIndexApi {

    /**
     * The header and invoice-info routes answer with OpenApiResponse, whereas updateCas and delCas
     * below answer with the platform Response, so callers read two different result types.
     */
    @PostMapping("/openapi/createCasHeader")
    OpenApiResponse createCasHeader(@RequestBody CreateHeaderRequest request);

    @PostMapping("/openapi/cancelCasHeader")
    OpenApiResponse cancelCasHeader(@RequestBody CancelHeaderRequest request);

    @PostMapping("/openapi/searchCasHeader")
    OpenApiResponse searchCasHeader(@RequestBody SearchHeaderRequest request);

    @PostMapping("/openapi/searchInvoiceInfo")
    OpenApiResponse searchInvoiceInfo(@RequestBody SearchInvoiceInfoRequest request);

    /**
     * The Java name differs from the route: updateCasByOpenApi calls /openapi/updateCas, and
     * delCasByOpenApi likewise calls /openapi/delCas.
     */
    @PostMapping("/openapi/updateCas")
    Response updateCasByOpenApi(@RequestBody CasmInfo request);

    @PostMapping("/openapi/delCas")
    Response delCasByOpenApi(@RequestBody CasmInfoDel request);
}
