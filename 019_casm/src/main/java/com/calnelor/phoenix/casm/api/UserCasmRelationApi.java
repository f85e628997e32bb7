/*
 * Declares POST endpoints for user–customer relation records: a count, a paged list, a bulk save,
 * a customer list and a lookup of authorized customer numbers. Each takes a JSON body, and the
 * nested types of UserCasmRelationData shape most inputs and outputs. UserCasmRelationRequest is
 * shared by the count, list and authorized-number routes, so a field added there reaches all
 * three.
 */
package com.calnelor.phoenix.casm.api;

import com.calnelor.phoenix.casm.model.CasHeaderFullInfo;
import com.calnelor.phoenix.casm.model.PagedData;
import com.calnelor.phoenix.casm.model.relation.UserCasmRelationData;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "casmRelationIndex", description = "the casmRelationIndex API")
public interface UserCasmRelationApi  {
    @ApiOperation(value = "统计用户客商关系数量", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/getUserCasmRelationCount",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response getUserCasmRelationCount(
            @ApiParam(value = "统计用户客商关系数量" )  @RequestBody UserCasmRelationData.UserCasmRelationRequest userCasmRelationRequest);

    /**
     * Returns PagedData of RelationResult, the same element type that importUserRelationList
     * accepts, so rows read here can be posted to the save route unchanged.
     */
    @ApiOperation(value = "查询用户和客户关系List", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/getUserCasmRelationList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<PagedData<UserCasmRelationData.RelationResult>> queryPremittedUserCasmRelationPageList(
            @RequestBody UserCasmRelationData.UserCasmRelationRequest userCasmRelationRequest);

    /**
     * The body is a bare JSON array bound to List<RelationResult>, and an empty array binds to an
     * empty list. What gets saved then rests on the implementation, which reports the outcome
     * through SaveUserCustomerRelationResult.
     */
    @ApiOperation(value = "保存用户和客户关系List", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/saveUserCasmRelationList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<UserCasmRelationData.SaveUserCustomerRelationResult> importUserRelationList(
            @RequestBody List<UserCasmRelationData.RelationResult> relationResults);


    /**
     * Uses its own CasmRequest model and returns full header records as a plain list, with no
     * paging wrapper as getUserCasmRelationList has.
     */
    @ApiOperation(value = "查询客商List", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/queryCasmList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<CasHeaderFullInfo>> queryCasmList(
            @RequestBody UserCasmRelationData.CasmRequest casmRequest);


    /**
     * The path sits under /user-relation rather than /casmIndex. It takes the same
     * UserCasmRelationRequest as the count and list routes but marks the body required in the
     * docs.
     */
    @ApiOperation(value = "查询当前用户 有权限的 客户编号集合", notes = "", response = Response.class, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/user-relation/authorized/list",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<UserCasmRelationData.AuthorizedCustomerNoInfo> queryAuthorizedCustomerNoLists(
            @ApiParam(value = "查询用户客商权限集合" , required=true )  @RequestBody UserCasmRelationData.UserCasmRelationRequest userCasmRelationRequest);

}
