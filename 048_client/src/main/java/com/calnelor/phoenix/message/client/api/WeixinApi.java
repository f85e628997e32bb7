/*
 * Declares two POST endpoints for the Weixin channel. One triggers a refresh of the access token
 * and takes no parameters. The other accepts a WeixinTemplate JSON body for asynchronous
 * template-message sending. Both return the shared Response wrapper and are documented under the
 * same two token schemes.
 */
package com.calnelor.phoenix.message.client.api;

import com.calnelor.phoenix.message.client.model.WeixinTemplate;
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

@Api(value = "weixin", description = "the weixin API")
public interface WeixinApi {

    /**
     * This call carries no body, yet the mapping still declares consumes application/json. A
     * request that declares a different Content-Type therefore does not match this mapping.
     */
    @ApiOperation(value = "刷新微信access_token", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "weixin", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = Response.class) })
    @RequestMapping(value = "/weixin/access-token/refresh",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    Response weixinAccessTokenRefreshPost();


    /**
     * Mirrors the email and SMS async endpoints: a required JSON body bound to WeixinTemplate.
     */
    @ApiOperation(value = "异步发送微信模板消息", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "weixin", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = Response.class) })
    @RequestMapping(value = "/weixin/template/async-send",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    Response weixinTemplateAsyncSendPost(@ApiParam(value = "异步发送微信模板消息" ,required=true )  @RequestBody WeixinTemplate weixinTemplate);

}
