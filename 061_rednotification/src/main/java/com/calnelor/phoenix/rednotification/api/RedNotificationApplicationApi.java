/*
 * Declares a single POST route, /application under the shared red-notification base path, that
 * accepts a RedNotificationApplicationRequest for a tenant and app and answers with a CallbackInfo
 * wrapped in BaseResponse.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.CallbackInfo;
import com.calnelor.phoenix.rednotification.model.RedNotificationApplicationRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 红字信息申请api文档
 */
@Api(tags = "红字信息申请api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification")
public interface RedNotificationApplicationApi {

    /**
     * The tenant id is bound from the path as a Long and the app id from the appId query
     * parameter. The revocation route returns the same CallbackInfo type.
     */
    @ApiOperation(value = "红字信息申请", notes = "红字信息申请")
    @RequestMapping(value = {"/application"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<CallbackInfo> redNotificationApply(@PathVariable("tenantId") Long tenantId,
                                                    @RequestParam("appId") String appId,
                                                          @RequestBody RedNotificationApplicationRequest request);

}
