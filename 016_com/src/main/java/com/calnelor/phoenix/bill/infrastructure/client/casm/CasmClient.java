/*
 * Gives the bill service one Feign client for phoenix-casm-service. It inherits every CasmIndexApi
 * operation and adds three POST routes that send their argument as the request body.
 */
package com.calnelor.phoenix.bill.infrastructure.client.casm;

import com.calnelor.phoenix.casm.api.CasmIndexApi;
import com.calnelor.phoenix.casm.model.CasInfosResult;
import com.calnelor.phoenix.casm.model.CasTaxNoRequest;
import com.calnelor.phoenix.casm.model.CasmInfo;
import com.calnelor.phoenix.casm.model.CompanyInfo;
import com.calnelor.phoenix.casm.model.MsListCasBatchRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy of CasmIndexApi on phoenix-casm-service under /ms/api/v1/casm.
 * The casm routes the bill service calls that CasmIndexApi does not declare are declared here.
 */
@FeignClient(value = "phoenix-casm-service", path = "/ms/api/v1/casm")
public interface CasmClient extends CasmIndexApi {

    /**
     * Resolves to /ms/api/v1/casm/casmIndex/queryCasInfo, since each route is appended to the
     * client's base path.
     */
    @PostMapping("/casmIndex/queryCasInfo")
    CasInfosResult queryCasInfo(@RequestBody MsListCasBatchRequest request);

    @PostMapping("/casmIndex/queryCompanyByTaxNoLike")
    Response<List<CompanyInfo>> queryCompanyByTaxNoLike(@RequestBody CasTaxNoRequest request);

    /**
     * Unlike the other two, this route sits outside casmIndex and returns a raw Response with an
     * untyped result.
     */
    @PostMapping("/openapi/updateCas")
    Response updateCasByOpenApi(@RequestBody CasmInfo request);
}
