/*
 * Single POST endpoint, /maintainRelation/queryEnterpriseList, that queries enterprises by
 * enterprise name. It takes one JSON request body and returns one JSON response, and Swagger
 * documents it under the MaintainRelation tag with x-access-token authorization.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.QueryEnterpriseListRequest;
import com.calnelor.taxcode.client.model.QueryEnterpriseListResponse;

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
 * Swagger resource declaration; the operation's tag, MaintainRelation, is what groups it in the
 * docs.
 */
@Api(value = "maintainRelation", description = "the maintainRelation API")
public interface MaintainRelationApi {

    @ApiOperation(value = "根据企业名称查询企业列表", notes = "", response = QueryEnterpriseListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryEnterpriseListResponse.class) })
    @RequestMapping(value = "/maintainRelation/queryEnterpriseList",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    QueryEnterpriseListResponse queryEnterpriseList(@ApiParam(value = "request" ) @RequestBody QueryEnterpriseListRequest queryEnterpriseListRequest);

}
