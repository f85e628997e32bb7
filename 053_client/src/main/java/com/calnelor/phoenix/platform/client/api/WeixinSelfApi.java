/*
 * Declares one POST endpoint that receives a JSON body bound to MsIopWeixinSelfSendTestMsgRequest
 * and returns MsIopResponse as JSON. The implementing controller supplies the behaviour, and the
 * two Swagger authorization entries only document token schemes.
 */
package com.calnelor.phoenix.platform.client.api;

import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.client.model.MsIopWeixinSelfSendTestMsgRequest;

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
 * Callers reach this endpoint by its path /weixinSelf/sendTestMsg, not by the Java method name
 * weixinSelf. Renaming the method keeps the endpoint, while editing the path changes it for every
 * caller.
 */
@Api(value = "weixinSelf", description = "the weixinSelf API")
public interface WeixinSelfApi {

    /**
     * POST /weixinSelf/sendTestMsg : 微信公众号测试接口
     *
     * @param request request (required)
     * @return OK (status code 200)
     */
    @ApiOperation(tags = { "weixinSelf" }, value = "微信公众号测试接口", notes = "", response = MsIopResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = MsIopResponse.class) })
    @RequestMapping(value = "/weixinSelf/sendTestMsg",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    public MsIopResponse weixinSelf(@ApiParam(value = "request" ,required=true )  @RequestBody MsIopWeixinSelfSendTestMsgRequest request);

}
