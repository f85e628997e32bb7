/*
 * Declares one POST route, /revocation under the shared red-notification base path, that takes a
 * RedNotificationRevocationRequest for a tenant and app and answers with a CallbackInfo in
 * BaseResponse.
 */
package com.calnelor.phoenix.rednotification.api;

import com.calnelor.phoenix.rednotification.model.BaseResponse;
import com.calnelor.phoenix.rednotification.model.CallbackInfo;
import com.calnelor.phoenix.rednotification.model.RedNotificationRevocationRequest;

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
 * 红字信息撤销api文档
 */
@Api(tags = "红字信息撤销api")
@RequestMapping("api/{tenantId}/phoenix/v1/red-notification")
public interface RedNotificationRevocationApi {

    /**
     * The reply type matches the /application route, so clients read the result of an apply and a
     * revoke through the same CallbackInfo model. The tenant id binds from the path as a Long and
     * appId from the query string.
     */
    @ApiOperation(value = "红字信息撤销", notes = "红字信息撤销")
    @RequestMapping(value = {"/revocation"}, method = RequestMethod.POST, produces = "application/json")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tenantId", value = "租户id", required = true, dataTypeClass = String.class),
            @ApiImplicitParam(name = "appId", value = "应用id", required = true, dataTypeClass = String.class)
    })
    BaseResponse<CallbackInfo> redNotificationRevoke(@PathVariable("tenantId") Long tenantId,
                                                           @RequestParam("appId") String appId,
                                                      @RequestBody RedNotificationRevocationRequest redNoRevokeRequest);

}
