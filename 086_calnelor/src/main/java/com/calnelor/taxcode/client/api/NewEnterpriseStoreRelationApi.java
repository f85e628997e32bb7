/*
 * Declares the HTTP contract for enterprise-to-store relations. One POST lists relations and one
 * POST saves or updates them. Each reads a JSON body into a request model and returns a response
 * model written as JSON. The interface holds no state and needs no call order; an implementing
 * class supplies the behavior and inherits these mappings and the Swagger metadata.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.QueryEnterpriseStoreRelationListRequest;
import com.calnelor.taxcode.client.model.QueryEnterpriseStoreRelationListResponse;
import com.calnelor.taxcode.client.model.SaveOrUpdateEnterpriseStoreRelationRequest;
import com.calnelor.taxcode.client.model.SaveOrUpdateEnterpriseStoreRelationResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "newEnterpriseStoreRelation", description = "the newEnterpriseStoreRelation API")
public interface NewEnterpriseStoreRelationApi {
    @ApiOperation(value = "查询列表", notes = "", response = QueryEnterpriseStoreRelationListResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStoreRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryEnterpriseStoreRelationListResponse.class) })
    @RequestMapping(value = "/newEnterpriseStoreRelation/queryEnterpriseStoreRelationList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    QueryEnterpriseStoreRelationListResponse queryEnterpriseStoreRelationList(@ApiParam(value = "request"  )  @RequestBody QueryEnterpriseStoreRelationListRequest request);


    /**
     * The label reads "save or modify store relation". One endpoint covers both insert and update,
     * so telling the two apart is left to the implementation and the request model.
     */
    @ApiOperation(value = "保存修改门店关系", notes = "", response = SaveOrUpdateEnterpriseStoreRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStoreRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = SaveOrUpdateEnterpriseStoreRelationResponse.class) })
    @RequestMapping(value = "/newEnterpriseStoreRelation/saveOrUpdateEnterpriseStoreRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    SaveOrUpdateEnterpriseStoreRelationResponse saveOrUpdateEnterpriseStoreRelation(@ApiParam(value = "request"  )  @RequestBody SaveOrUpdateEnterpriseStoreRelationRequest request);

}
