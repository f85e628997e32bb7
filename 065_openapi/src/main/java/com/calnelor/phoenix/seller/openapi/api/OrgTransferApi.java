/*
 * Declares four Spring MVC endpoints that maintain the organization tree of the currently
 * logged-in tenant: add, modify, delete and move a node. Add, modify and move-node take JSON
 * request bodies, while delete takes only an orgCode query parameter. Each operation returns a
 * CommonObjectResponse as JSON, and none of the four declares a Swagger authorization scheme.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.seller.openapi.model.CommonObjectResponse;
import com.calnelor.phoenix.seller.openapi.model.OrgTransferAddRequest;
import com.calnelor.phoenix.seller.openapi.model.OrgTransferModifyRequest;
import com.calnelor.phoenix.seller.openapi.model.OrgTransferMoveNodeRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "orgTransferApi", description = "the orgTransferApi API")
public interface OrgTransferApi {

    /**
     * The name attribute only labels the mapping for Spring; the path and the POST method are what
     * route the request to this method.
     */
    @ApiOperation(value = "(当前登录租户下)组织机构新增", notes = "", response = CommonObjectResponse.class, tags={ "SysOrgStructTransfer", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(name="(当前登录租户下)组织机构新增",value = "/orgtransfer/add",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonObjectResponse orgTransferAdd(@ApiParam(value = "request" ,required=true )  @RequestBody OrgTransferAddRequest request
);


    /**
     * Modification is bound to PUT, so a client sending POST to /orgtransfer/modify does not reach
     * this method.
     */
    @ApiOperation(value = "组织机构修改", notes = "", response = CommonObjectResponse.class, tags={ "SysOrgStructTransfer", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(name="组织机构修改",value = "/orgtransfer/modify",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    CommonObjectResponse orgTransferModify(@ApiParam(value = "request" ,required=true )  @RequestBody OrgTransferModifyRequest request
);


    @ApiOperation(value = "组织机构(物理)删除", notes = "", response = CommonObjectResponse.class, tags={ "SysOrgStructTransfer", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(name="组织机构删除",value = "/orgtransfer/delete",
        produces = { "application/json" },
        method = RequestMethod.DELETE)
    CommonObjectResponse orgTransferDel(@ApiParam(value = "组织编码",required=true)  @RequestParam(value = "orgCode") String orgCode
);


    /**
     * Moving a node is a PUT on its own path rather than part of modify, and the move is described
     * entirely by the OrgTransferMoveNodeRequest body.
     */
    @ApiOperation(value = "组织机构移动节点树", notes = "", response = CommonObjectResponse.class, tags={ "SysOrgStructTransfer", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = CommonObjectResponse.class) })
    @RequestMapping(name="组织机构移动节点树",value = "/orgtransfer/move-node",
        produces = { "application/json" }, 
        method = RequestMethod.PUT)
    CommonObjectResponse orgTransferMoveNode(@ApiParam(value = "request" ,required=true )  @RequestBody OrgTransferMoveNodeRequest request
);

}
