/*
 * Declares one POST endpoint, documented as importing goods, that accepts an UploadMessage JSON
 * body and answers with a generic Response.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.UploadMessage;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Description: 商品导入抛消息
 */
@Api(value = "upload", description = "the upload API")
public interface UploadApi {

    @ApiOperation(value = "导入商品", nickname = "", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "TaxCodeUpload", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/upload/uploadTaxCode",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response uploadTaxCode(@ApiParam(value = "抛消息的头信息")  @RequestBody UploadMessage body);
}
