/*
 * Declares one endpoint that returns an OSS upload signature for the JSON OSSSignatureRequest
 * posted to it.
 */
package com.calnelor.phoenix.risk.api;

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

/**
 * The oss value names the group shown in Swagger; it is not a URL and adds no path prefix.
 */
@Api(value = "oss", description = "the oss API")
public interface OssApi {

    /**
     * The two Authorization entries only tell Swagger which token headers the call expects, and
     * they add no check of their own; the OSS tag files the operation under that heading in the
     * docs.
     */
    @ApiOperation(value = "获取oss上传签名", nickname = "", notes = "", response = OSSSignatureResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")
    }, tags = "OSS")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "获取签名响应", response = OSSSignatureResponse.class)})

    @RequestMapping(value = "/oss/get-signature",
            produces = "application/json",
            method = RequestMethod.POST)
    OSSSignatureResponse getOSSSignature(
            @ApiParam("获取签名请求") @RequestBody OSSSignatureRequest ossSignatureRequest);
}
