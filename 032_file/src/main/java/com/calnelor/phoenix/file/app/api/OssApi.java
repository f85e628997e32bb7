/*
 * Declares one POST endpoint, /oss/get-signature, that takes an OSSSignatureRequest body and
 * returns an OSSSignatureResponse carrying the upload signature a client needs for OSS.
 */
package com.calnelor.phoenix.file.app.api;

import com.calnelor.phoenix.oss.model.OSSSignatureRequest;
import com.calnelor.phoenix.oss.model.OSSSignatureResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "oss", description = "the oss API")
public interface OssApi {

    /**
     * Both request and response types come from the oss model package rather than the file model
     * package, so changes to those models also change this endpoint's contract.
     */
    @ApiOperation(value = "获取oss上传签名", notes = "", response = OSSSignatureResponse.class, authorizations = {
        @Authorization(value="X-Access-Token"),
        @Authorization(value="X-Operation-Token")
    }, tags={ "OSS", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "获取签名响应", response = OSSSignatureResponse.class) })
    @RequestMapping(value = "/oss/get-signature",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    OSSSignatureResponse getOSSSignature(@ApiParam(value = "获取签名请求"  ) @RequestBody OSSSignatureRequest request);
}
