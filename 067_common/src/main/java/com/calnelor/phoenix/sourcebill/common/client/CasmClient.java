/*
 * Declares a Spring Cloud OpenFeign client with one call that posts a JSON detail-list query to a
 * remote service and returns the decoded list in a response wrapper; Feign builds the
 * implementation at runtime.
 */
package com.calnelor.phoenix.sourcebill.common.client;

import com.calnelor.phoenix.sourcebill.common.client.model.CasmDetailResult;
import com.calnelor.phoenix.sourcebill.common.client.model.IntegerResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.QueryCasmDetailListRequest;

import io.swagger.v3.oas.annotations.Operation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "phoenix-casm-service", url = "http://${phoenix-casm-service.ribbon.listOfServers}", path = "/ms/api/v1/casm")
public interface CasmClient {

    /**
     * The request goes to the client path plus /casmIndex/listCasDetails, with JSON bodies both
     * ways.
     */
    @Operation(summary="查询客商明细信息")
    @PostMapping(value="/casmIndex/listCasDetails",
            produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE)
    IntegerResponse<List<CasmDetailResult>> queryCasmDetailList(@RequestBody QueryCasmDetailListRequest request);

}
