/*
 * Declares the endpoint for sending an SMS asynchronously: a JSON body bound to Sms is posted to
 * /sms/async-send and a JSON Response comes back.
 */
package com.calnelor.phoenix.message.client.api;

import com.calnelor.phoenix.message.client.model.Sms;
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

@Api(value = "sms", description = "the sms API")
public interface SmsApi {

    @ApiOperation(value = "短信发送", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "sms", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = Response.class) })
    @RequestMapping(value = "/sms/async-send",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    Response smsAsyncSendPost(@ApiParam(value = ""  ,required=true) @RequestBody Sms sms);

}
