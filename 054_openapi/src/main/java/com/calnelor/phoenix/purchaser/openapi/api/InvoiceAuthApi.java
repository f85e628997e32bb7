/*
 * Declares one POST endpoint that reads a SendAuthRequest from the JSON body and answers with a
 * PurchaserOpenapiResponse.
 */
package com.calnelor.phoenix.purchaser.openapi.api;

import com.calnelor.phoenix.purchaser.openapi.model.PurchaserOpenapiResponse;
import com.calnelor.phoenix.purchaser.openapi.model.SendAuthRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoiceAuth", description = "the invoiceAuth API")
public interface InvoiceAuthApi {

    /**
     * The path carries no prefix of its own, so the full URL is this path joined to any
     * class-level mapping of the implementing controller.
     */
    @ApiOperation(value = "发票勾选", response = PurchaserOpenapiResponse.class, tags = {"InvoiceAuth"})
    @RequestMapping(value = "/invoiceAuth/sendAuth", produces = {"application/json"}, method = RequestMethod.POST)
    PurchaserOpenapiResponse sendAuth(@ApiParam(value = "request", required = true) @RequestBody SendAuthRequest request);
}
