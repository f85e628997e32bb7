/*
 * Exposes lookup endpoints for organisations, companies and groups, all as JSON POST mappings with
 * Swagger metadata. The three company-style lookups share one request type,
 * CommonQueryCompanyRequest, and each returns a Response wrapping a list of MsEnumBean. The
 * organisation lookup has its own request and response pair. No call depends on another, and an
 * implementing controller supplies all of the logic.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "billCommon", description = "the bill common API")
public interface BillCommonApi {

    /**
     * Returns CommonQueryOrgResponse directly rather than the generic Response wrapper that the
     * other lookups in this interface use.
     */
    @ApiOperation(value = "组织机构查询", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "billCommon", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = CommonQueryOrgResponse.class) })
    @RequestMapping(value = "/common/queryOrg",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    CommonQueryOrgResponse queryOrg(  @ApiParam(value = "查询组织机构" )  @RequestBody CommonQueryOrgRequest request);


    @ApiOperation(value = "公司查询", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "billCommon", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/common/queryCompany",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response<List<MsEnumBean>> queryCompany(  @ApiParam(value = "公司查询请求" )  @RequestBody CommonQueryCompanyRequest request);


    /**
     * Searches companies for a filter. It has the same request body and result shape as
     * queryCompany, so only the path tells the server which of the two was called.
     */
    @ApiOperation(value = "筛选器中公司搜索", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "billCommon", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/common/filterQueryCompany",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<MsEnumBean>> filterQueryCompany(  @ApiParam(value = "筛选器中公司搜索" )  @RequestBody CommonQueryCompanyRequest request);


    /**
     * Looks up groups. It also reuses CommonQueryCompanyRequest as its body and returns MsEnumBean
     * items in a Response list.
     */
    @ApiOperation(value = "集团查询", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token") }, tags={ "billCommon", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/common/queryGroup",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<MsEnumBean>> queryGroup(  @ApiParam(value = "集团查询" )  @RequestBody CommonQueryCompanyRequest request);

}
