/*
 * Declares the callback through which the business middle platform returns invoice-splitting
 * results. It is a POST to /splitResultCallback whose JSON body binds to SplitCallbackRequest, and
 * the SplitCallbackResponse is returned as JSON.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.SplitCallbackRequest;
import com.calnelor.seller.invoice.client.model.SplitCallbackResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "splitApi", description = "the SplitApi API")
public interface SplitApi {

    @ApiOperation(value = "业务中台拆票结果返回", notes = "", response = SplitCallbackResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,
        @Authorization(value = "X-Operation-Token")
    }, tags={ "PreInvoice", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = SplitCallbackResponse.class) })
    @RequestMapping(value = "/splitResultCallback",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    SplitCallbackResponse splitResultCallback(@ApiParam(value = "结果参数")   @RequestBody SplitCallbackRequest request
);

}
