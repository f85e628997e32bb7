/*
 * Serves two license-file endpoints: one generates a license file and returns the service's
 * AcquireLicenseResponse, and the other sends a license file and returns the generic Response.
 * Both take JSON POST bodies and forward them straight to ConfigLicenseService without the
 * caller's user info.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.model.AcquireLicenseResponse;
import com.calnelor.phoenix.config.app.model.ConfigAcquireLicenseRequest;
import com.calnelor.phoenix.config.app.model.ConfigSendLicenseRequest;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigLicense;
import com.calnelor.phoenix.config.web.service.ConfigLicenseService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@APIV1ConfigLicense
public class ConfigLicenseController extends BaseAppController {
    @Autowired
    private ConfigLicenseService configLicenseService;

    /**
     * Documented under the SellerConfigLicense tag with the x-access-token key, like sendLicense
     * below.
     */
    @ApiOperation(
            value = "生成授权文件",
            notes = "",
            response = AcquireLicenseResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigLicense", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "授权文件获取响应", response = AcquireLicenseResponse.class)
    })
    @RequestMapping(value = "/configLicense/acquireLicense",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public AcquireLicenseResponse acquireLicense(@ApiParam(value = "生成授权文件请求对象" ,required=true )  @RequestBody ConfigAcquireLicenseRequest request) {
        // Generation happens entirely in the service, and whatever it returns, including any error
        // detail in the response, goes back unchanged.
        return configLicenseService.acquireLicense(request);
    }

    @ApiOperation(
            value = "发送授权文件",
            notes = "",
            response = Response.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags={ "SellerConfigLicense", }
    )
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class)
    })
    @RequestMapping(value = "/configLicense/sendLicense",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<?> sendLicense(@ApiParam(value = "发送授权文件请求对象" ,required=true )  @RequestBody ConfigSendLicenseRequest request) {
        // The controller keeps no state between acquireLicense and this call, so anything linking
        // a generated license to the one being sent must travel in ConfigSendLicenseRequest.
        return configLicenseService.sendLicense(request);
    }
}
