/*
 * Declares the Spring MVC contract for queuing an email. A POST whose JSON body binds to an Email
 * gets a JSON Response back. The Swagger annotations only document the operation; the request
 * mapping is what routing uses.
 */
package com.calnelor.phoenix.message.client.api;

import com.calnelor.phoenix.message.client.model.Email;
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

@Api(value = "email", description = "the email API")
public interface EmailApi {

    /**
     * The two Authorization entries name the security schemes the operation is documented under.
     * The path is relative, so any class-level mapping on an implementing controller is put in
     * front of it.
     */
    @ApiOperation(value = "邮件异步发送", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "email", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "OK", response = Response.class) })
    @RequestMapping(value = "/email/async-send",
        produces = { "application/json" }, 
        consumes = { "application/json" }, 
        method = RequestMethod.POST)
    Response emailAsyncSendPost(@ApiParam(value = "邮件异步发送" ,required=true )  @RequestBody Email email);

}
