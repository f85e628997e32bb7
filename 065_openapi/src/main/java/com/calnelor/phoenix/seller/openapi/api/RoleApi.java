/*
 * Declares three Spring MVC endpoints that maintain role records. POST /role/add creates a role
 * from a RoleTransferAddRequest body, DELETE /role/delete removes one by its roleCode query
 * parameter, and PUT /role/modify updates one from a RoleTransferModifyRequest body. Each returns
 * a CommonObjectResponse as JSON and documents only the X-Access-Token scheme, not the operation
 * token listed by the invoice endpoints.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.seller.openapi.model.CommonObjectResponse;
import com.calnelor.phoenix.seller.openapi.model.RoleTransferAddRequest;
import com.calnelor.phoenix.seller.openapi.model.RoleTransferModifyRequest;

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

@Api(value = "role", description = "the role API")
public interface RoleApi {

    @ApiOperation(value = "添加角色信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "role", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/role/add",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonObjectResponse add(@ApiParam(value = "request" ,required=true )  @RequestBody RoleTransferAddRequest request
);


    @ApiOperation(value = "删除角色信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "role", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "responses", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/role/delete",
        produces = { "application/json" }, 
        method = RequestMethod.DELETE)
    CommonObjectResponse delete(@ApiParam(value = "角色代码",required=true)  @RequestParam(value = "roleCode") String roleCode
);


    /**
     * Modify is bound to PUT, so the same path called with POST or DELETE does not reach this
     * method.
     */
    @ApiOperation(value = "修改角色信息", notes = "", response = CommonObjectResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token")
    }, tags={ "role", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "responses", response = CommonObjectResponse.class) })
    @RequestMapping(value = "/role/modify",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    CommonObjectResponse modify(@ApiParam(value = "request" ,required=true )  @RequestBody RoleTransferModifyRequest request
);

}
