/*
 * Declares a single system-level endpoint, POST /configSystem/queryInvoiceType. It takes a JSON
 * ConfigQueryInvoiceTypeRequest and returns invoice types as a QueryInvoiceTypeResponse,
 * documented under the SellerConfigSystem tag with an x-access-token authorization.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.phoenix.config.app.model.ConfigQueryInvoiceTypeRequest;
import com.calnelor.phoenix.config.app.model.QueryInvoiceTypeResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "configSystem", description = "the configSystem API")
public interface ConfigSystemApi {

    /**
     * Looks up invoice types for the request. The Swagger response class and the Java return type
     * are the same QueryInvoiceTypeResponse, so the generated documentation matches what the
     * method yields.
     */
    @ApiOperation(value = "查询发票类型", nickname = "", notes = "", response = QueryInvoiceTypeResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigSystem" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询发票类型响应", response = QueryInvoiceTypeResponse.class) })
    @RequestMapping(value = "/configSystem/queryInvoiceType",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryInvoiceTypeResponse queryInvoiceType(@ApiParam(value = "查询发票类型" ,required=true )  @RequestBody ConfigQueryInvoiceTypeRequest queryInvoiceTypeRequest);

}
