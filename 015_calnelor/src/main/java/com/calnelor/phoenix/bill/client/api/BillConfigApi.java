/*
 * Declares two POST endpoints under /config that both return the shared Response envelope. One
 * counts bills by bill type from a JSON BillConfigRequest body. The other abandons a bill
 * identified by a single thirdFlatNo request parameter. They carry different Swagger tags,
 * BillConfigQuery and BillabandonTest.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillConfigRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.net.URISyntaxException;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * config相关
 */
@Api(value = "BillConfigApi", description = "the BillConfigApi API")
public interface BillConfigApi {

    /**
     * The whole BillConfigRequest is read from the JSON body and is required. The Swagger summary
     * simply repeats the method name.
     */
    @ApiOperation(value = "getBillCountByBillType", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillConfigQuery", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/config/getBillCountByBillType",
        produces = "application/json")
    Response getBillCountByBillType(@ApiParam(value = "请求体" ,required=true) @RequestBody BillConfigRequest billConfigRequest);

    /**
     * thirdFlatNo is read from a query or form parameter, not the body, and RequestParam's default
     * makes it required, so omitting it fails binding. The method declares the checked
     * URISyntaxException, so code that calls it through this interface must catch or rethrow that
     * exception.
     */
    @ApiOperation(value = "BillConfigTest", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillabandonTest", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/config/bill/abandon",
            produces = "application/json")
    Response billabandon(@ApiParam(value = "请求体" ,required=true) @RequestParam String thirdFlatNo) throws URISyntaxException;
}
