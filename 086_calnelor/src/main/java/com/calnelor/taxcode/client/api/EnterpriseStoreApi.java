/*
 * Contract for three POST endpoints under /enterpriseStore that delete, list and save-or-update
 * stores. Each takes one JSON body and returns JSON. Swagger groups them under the EnterpriseStore
 * tag, which NewEnterpriseStoreApi also uses, so both interfaces appear together in the docs while
 * their URL prefixes stay distinct.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.DeleteStoreRequest;
import com.calnelor.taxcode.client.model.DeleteStoreResponse;
import com.calnelor.taxcode.client.model.SaveOrUpdateStoreRequest;
import com.calnelor.taxcode.client.model.SaveOrUpdateStoreResponse;
import com.calnelor.taxcode.client.model.StoreListRequest;
import com.calnelor.taxcode.client.model.StoreListResponse;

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
 * Documented as its own resource, but its operations' tag puts them in the shared EnterpriseStore
 * group.
 */
@Api(value = "enterpriseStore", description = "the enterpriseStore API")
public interface EnterpriseStoreApi {

    @ApiOperation(value = "删除门店", notes = "", response = DeleteStoreResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = DeleteStoreResponse.class) })
    @RequestMapping(value = "/enterpriseStore/deleteStore",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    DeleteStoreResponse deleteStore(@ApiParam(value = "request" ) @RequestBody DeleteStoreRequest deletestoreRequest);


    /**
     * Returns the store list. The filters arrive in a JSON body, which is why this query uses
     * POST.
     */
    @ApiOperation(value = "查询列表", notes = "", response = StoreListResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = StoreListResponse.class) })
    @RequestMapping(value = "/enterpriseStore/queryStoreList",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    StoreListResponse queryStoreList(@ApiParam(value = "request" ) @RequestBody StoreListRequest storeListRequest);


    /**
     * One endpoint covers both creating and updating a store; the mapping itself does not choose
     * between the two.
     */
    @ApiOperation(value = "保存修改门店", notes = "", response = SaveOrUpdateStoreResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "EnterpriseStore", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = SaveOrUpdateStoreResponse.class) })
    @RequestMapping(value = "/enterpriseStore/saveOrUpdateStore",
        produces = { "application/json" }, 
        consumes = { },
        method = RequestMethod.POST)
    SaveOrUpdateStoreResponse saveOrUpdateStore(@ApiParam(value = "request" ) @RequestBody SaveOrUpdateStoreRequest saveOrUpdateStoreRequest);

}
