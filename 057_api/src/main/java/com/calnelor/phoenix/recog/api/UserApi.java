/*
 * Single Spring MVC endpoint for looking up user details. A POST to /user/userinfo binds its JSON
 * body to MSUserRequest and returns the generic MSResponse.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MSUserRequest;
import com.calnelor.xplatframework.model.MSResponse;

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
 * 用户信息查询接口
 */
@Api(value = "user", description = "the user API")
public interface UserApi {
    @ApiOperation(value = "用户信息", notes = "", response = MSResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token") }, tags={ "userApi" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "结果处理返回", response = MSResponse.class) })
    @RequestMapping(value = "/user/userinfo",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MSResponse getUserTaxNum(@ApiParam(value = "查询用户详细信息") @RequestBody MSUserRequest user);
}
