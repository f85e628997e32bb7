/*
 * Declares one POST endpoint that takes a JSON body bound to MsIopDingTalkSelfgetDingUserIdRequest
 * and returns MsIopResponse as JSON. An implementing controller supplies the logic, and the two
 * Swagger token authorizations are documentation only.
 */
package com.calnelor.phoenix.platform.client.api;

import com.calnelor.phoenix.platform.client.model.MsIopDingTalkSelfgetDingUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;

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
 * The mapped path ends in getDingUserID with a capital ID, unlike the Java method getDingUserId.
 * Spring matches paths case-sensitively by default, so callers must use the path exactly as
 * written.
 */
@Api(value = "dingTalkSelf", description = "the dingTalkSelf API")
public interface DingTalkSelfApi {

    /**
     * POST /dingTalkSelf/getDingUserID : 获取钉钉用户ID
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "dingTalkSelf" }, value = "获取钉钉用户ID", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/dingTalkSelf/getDingUserID",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse getDingUserId(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopDingTalkSelfgetDingUserIdRequest request);

}
