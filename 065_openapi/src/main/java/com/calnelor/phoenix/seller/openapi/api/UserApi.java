/*
 * Declares three Spring MVC endpoints that maintain user records, laid out like the role API. POST
 * /user/add creates a user from a UserTransferAddRequest body, DELETE /user/delete removes one by
 * its userCode query parameter, and PUT /user/modify updates one from a UserTransferModifyRequest
 * body. All three return a CommonObjectResponse as JSON and document only the X-Access-Token
 * scheme.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.seller.openapi.model.CommonObjectResponse;
import com.calnelor.phoenix.seller.openapi.model.UserTransferAddRequest;
import com.calnelor.phoenix.seller.openapi.model.UserTransferModifyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "user", description = "the user API")
public interface UserApi {

    @ApiOperation(value = "添加用户信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "user", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/user/add",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonObjectResponse add(@ApiParam(value = "request" ,required=true )  @RequestBody UserTransferAddRequest request
);


    @ApiOperation(value = "删除用户信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "user", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "responses", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/user/delete",
        produces = { "application/json" },
        method = RequestMethod.DELETE)
    CommonObjectResponse delete(@ApiParam(value = "人员代码",required=true)  @RequestParam(value = "userCode") String userCode
);


    /**
     * The whole UserTransferModifyRequest arrives as the JSON body. Because PUT is part of the
     * mapping, a POST to /user/modify is not routed here.
     */
    @ApiOperation(value = "修改用户信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "user", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "responses", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/user/modify",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    CommonObjectResponse modify(@ApiParam(value = "request" ,required=true )  @RequestBody UserTransferModifyRequest request
);

}
