/*
 * Declares the maintain-relation endpoints: two deletes, three reads and one save-or-update. All
 * are POSTs under "/newmaintainRelation" that bind a JSON body and produce JSON. The two deletes
 * share DelMaintainRelationResponse but take different request models, one named for a channel id.
 * The reads split between a BatchQueryRelationRequest for internal-service use and a
 * QueryRelationRequest shared by the single-record lookup and the list lookup, so the path chosen
 * decides whether one relation or a list comes back. Nothing here holds state or orders the calls.
 */
package com.calnelor.taxcode.client.api;

import com.calnelor.taxcode.client.model.BatchQueryRelationRequest;
import com.calnelor.taxcode.client.model.DelMaintainRelationByChannelIdRequest;
import com.calnelor.taxcode.client.model.DelMaintainRelationRequest;
import com.calnelor.taxcode.client.model.DelMaintainRelationResponse;
import com.calnelor.taxcode.client.model.MaintainRelationResponse;
import com.calnelor.taxcode.client.model.NewSaveOrUpdateRelationRequest;
import com.calnelor.taxcode.client.model.QueryRelationRequest;
import com.calnelor.taxcode.client.model.QueryRelationResponse;
import com.calnelor.taxcode.client.model.SaveOrUpdateRelationResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "newmaintainRelation", description = "the newmaintainRelation API")
public interface NewmaintainRelationApi {


    /**
     * Labelled as deleting records from the maintain_relation table. The request model carries the
     * selection, and the required flag affects only the documentation.
     */
    @ApiOperation(value = "删除 maintain_relation 表记录", notes = "", response = DelMaintainRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = DelMaintainRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/delMaintainRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    DelMaintainRelationResponse delMaintainRelation(@ApiParam(value = "请求参数" ,required=true ) @RequestBody DelMaintainRelationRequest request);


    /**
     * Has the same label and response type as the delete above, so only the route and
     * DelMaintainRelationByChannelIdRequest set this one apart.
     */
    @ApiOperation(value = "删除 maintain_relation 表记录", notes = "", response = DelMaintainRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = DelMaintainRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/delMaintainRelationByChannelId",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    DelMaintainRelationResponse delMaintainRelationByChannelId(@ApiParam(value = "请求参数" ,required=true ) @RequestBody DelMaintainRelationByChannelIdRequest request);

    /**
     * Labelled for internal-service use. It takes BatchQueryRelationRequest instead of the
     * QueryRelationRequest used by the list endpoint below, yet returns the same
     * QueryRelationResponse type.
     */
    @ApiOperation(value = "查询关系列表内部服务使用", notes = "", response = QueryRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/queryMaintainRelatioInnerService",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    QueryRelationResponse queryMaintainRelatioInnerService(@ApiParam(value = "request"  )  @RequestBody BatchQueryRelationRequest request);

    /**
     * Labelled as fetching one relation for internal-service use. It shares its request model with
     * the list endpoint below, so only the route decides between a single result and a list.
     */
    @ApiOperation(value = "查询一个关系内部服务使用", notes = "", response = QueryRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/queryMaintainRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MaintainRelationResponse queryMaintainRelation(@ApiParam(value = "request"  )  @RequestBody QueryRelationRequest request);

    @ApiOperation(value = "查询关系列表", notes = "", response = QueryRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = QueryRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/queryMaintainRelationList",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    QueryRelationResponse queryMaintainRelationList(@ApiParam(value = "request"  )  @RequestBody QueryRelationRequest request);


    /**
     * Labelled "save maintained relation". One endpoint handles both insert and update of a
     * relation, with NewSaveOrUpdateRelationRequest as its body.
     */
    @ApiOperation(value = "维护关系保存", notes = "", response = SaveOrUpdateRelationResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "MaintainRelation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = SaveOrUpdateRelationResponse.class) })
    @RequestMapping(value = "/newmaintainRelation/saveOrUpdateMaintainRelation",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    SaveOrUpdateRelationResponse saveOrUpdateMaintainRelation(@ApiParam(value = "request" ) @RequestBody NewSaveOrUpdateRelationRequest request);

}
