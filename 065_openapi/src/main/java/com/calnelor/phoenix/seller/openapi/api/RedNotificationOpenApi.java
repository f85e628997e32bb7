/*
 * Declares a callback endpoint that back-fills the result of issuing red-letter information. It is
 * a POST to /redNotification/cooperationBackFill with a RedNotificationCooperationBackFillRequest
 * JSON body, and it is answered with a generic Response.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.redNotification.RedNotificationCooperationBackFillRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface RedNotificationOpenApi {

    /**
     * Both the access-token and operation-token schemes are listed here for documentation only;
     * the annotations describe the expected headers but perform no check themselves.
     */
    @ApiOperation(value = "红字信息红字信息下发结果回填", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,
        @Authorization(value = "X-Operation-Token")
    }, tags={ "redNotification", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/redNotification/cooperationBackFill",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response cooperationBackFill(@ApiParam(value = "request" ,required=true )  @RequestBody RedNotificationCooperationBackFillRequest request
);

}
