/*
 * Contract for four POST endpoints under /newEnterpriseStore that delete, list and save-or-update
 * enterprise stores, with a second list query driven by purchase-side criteria. Each takes one
 * JSON body and returns JSON. Both list endpoints return QueryEnterpriseStoreListResponse and
 * differ only in their request type. The operations share the EnterpriseStore tag with
 * EnterpriseStoreApi, so Swagger merges the two sets of operations in its docs. Their URL prefixes
 * differ, so the mappings do not collide.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.DelEnterpriseStoreRequest;
import com.calnelor.taxcode.client.model.DelEnterpriseStoreResponse;
import com.calnelor.taxcode.client.model.QueryEnterpriseStoreListByPurchaseRequest;
import com.calnelor.taxcode.client.model.QueryEnterpriseStoreListRequest;
import com.calnelor.taxcode.client.model.QueryEnterpriseStoreListResponse;
import com.calnelor.taxcode.client.model.SaveOrUpdateEnterpriseStoreRequest;
import com.calnelor.taxcode.client.model.SaveOrUpdateEnterpriseStoreResponse;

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
 * The resource is newEnterpriseStore, but the operations' EnterpriseStore tag groups them with the
 * older /enterpriseStore endpoints in Swagger UI.
 */
@Api(value = "newEnterpriseStore", description = "the newEnterpriseStore API")
public interface NewEnterpriseStoreApi {

    /**
     * Deletes an enterprise store. It is a separate endpoint from /enterpriseStore/deleteStore and
     * has its own request and response types, even though both are labelled delete store in the
     * docs.
     */
    @ApiOperation(value = "删除门店", notes = "", response = DelEnterpriseStoreResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = DelEnterpriseStoreResponse.class) })
    @RequestMapping(value = "/newEnterpriseStore/delEnterpriseStore",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    DelEnterpriseStoreResponse delEnterpriseStore(@ApiParam(value = "request" ) @RequestBody DelEnterpriseStoreRequest delEnterpriseStoreRequest);


    /**
     * Lists enterprise stores using the general query criteria in QueryEnterpriseStoreListRequest.
     */
    @ApiOperation(value = "查询列表", notes = "", response = QueryEnterpriseStoreListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryEnterpriseStoreListResponse.class) })
    @RequestMapping(value = "/newEnterpriseStore/queryEnterpriseStoreList",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    QueryEnterpriseStoreListResponse queryEnterpriseStoreList(@ApiParam(value = "request" ) @RequestBody QueryEnterpriseStoreListRequest queryEnterpriseStoreListRequest);


    /**
     * Carries the same list-query label as the operation above, so the docs tell the two apart
     * only by path and request type. It binds QueryEnterpriseStoreListByPurchaseRequest instead
     * and returns the same response type, so one response model must serve both queries.
     */
    @ApiOperation(value = "查询列表", notes = "", response = QueryEnterpriseStoreListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryEnterpriseStoreListResponse.class) })
    @RequestMapping(value = "/newEnterpriseStore/queryEnterpriseStoreListByPurchase",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    QueryEnterpriseStoreListResponse queryEnterpriseStoreListByPurchase(@ApiParam(value = "request" ) @RequestBody QueryEnterpriseStoreListByPurchaseRequest queryEnterpriseStoreListByPurchaseRequest);


    /**
     * A single endpoint creates or updates an enterprise store; the mapping gives callers no
     * separate create or update route.
     */
    @ApiOperation(value = "保存修改门店", notes = "", response = SaveOrUpdateEnterpriseStoreResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = SaveOrUpdateEnterpriseStoreResponse.class) })
    @RequestMapping(value = "/newEnterpriseStore/saveOrUpdateEnterpriseStore",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    SaveOrUpdateEnterpriseStoreResponse saveOrUpdateEnterpriseStore(@ApiParam(value = "request" ) @RequestBody SaveOrUpdateEnterpriseStoreRequest saveOrUpdateEnterpriseStoreRequest);

}
