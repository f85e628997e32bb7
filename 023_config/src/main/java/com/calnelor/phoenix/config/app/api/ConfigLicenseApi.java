/*
 * Declares two POST endpoints under /configLicense for authorization files: one generates a
 * license file and returns an AcquireLicenseResponse, the other sends a license file and returns
 * the framework's generic Response. Both take a JSON body, produce JSON and are documented under
 * the SellerConfigLicense tag with an x-access-token authorization.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.phoenix.config.app.model.AcquireLicenseResponse;
import com.calnelor.phoenix.config.app.model.ConfigAcquireLicenseRequest;
import com.calnelor.phoenix.config.app.model.ConfigSendLicenseRequest;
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

@Api(value = "configLicense", description = "the configLicense API")
public interface ConfigLicenseApi {

    /**
     * Generates a license file from the acquire request. The endpoint produces application/json,
     * so the result comes back inside the AcquireLicenseResponse body rather than as a raw file
     * stream.
     */
    @ApiOperation(value = "生成授权文件", nickname = "", notes = "", response = AcquireLicenseResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigLicense" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "授权文件获取响应", response = AcquireLicenseResponse.class) })
    @RequestMapping(value = "/configLicense/acquireLicense",
        produces = "application/json", 
        method = RequestMethod.POST)
    AcquireLicenseResponse acquireLicense(@ApiParam(value = "生成授权文件请求对象" ,required=true )  @RequestBody ConfigAcquireLicenseRequest acquireLicenseRequest);


    /**
     * Sends a license file as described by the send request. The declared reply is the generic
     * Response, which has no license-specific type.
     */
    @ApiOperation(value = "发送授权文件", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigLicense" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configLicense/sendLicense",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response sendLicense(@ApiParam(value = "发送授权文件请求对象" ,required=true )  @RequestBody ConfigSendLicenseRequest sendLicenseRequest);

}
