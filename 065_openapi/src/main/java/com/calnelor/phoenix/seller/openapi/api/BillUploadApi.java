/*
 * Exposes a single POST endpoint that imports bills from a BillUploadRequest body and replies with
 * a BillUploadResponse.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.seller.openapi.model.BillUploadRequest;
import com.calnelor.phoenix.seller.openapi.model.BillUploadResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BillUpload", description = "the BillUpload API")
public interface BillUploadApi {

    @ApiOperation(value = "导入单据", notes = "", response = BillUploadResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags={ "BillUpload", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillUploadResponse.class) })
    @RequestMapping(value = "/BillUpload/uploadBill",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BillUploadResponse uploadBill(@ApiParam("抛消息的头信息")  @RequestBody BillUploadRequest request);


}
