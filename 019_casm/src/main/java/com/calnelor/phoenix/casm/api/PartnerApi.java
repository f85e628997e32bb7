/*
 * Declares HTTP POST endpoints that each read one JSON request body and write JSON, with Swagger
 * annotations describing them for generated API docs. The interface holds no logic: the Spring
 * mapping annotations fix the path, method and media type, and an implementing class supplies the
 * behavior. Most methods reply with OpenApiResponse. The binding route and the two
 * authorization-list lookups return the framework Response type instead, and the two lookups are
 * typed with their payload. Several request models are shared between paired endpoints, so
 * changing one model alters every route that takes it.
 */
package com.calnelor.phoenix.casm.api;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.AuthQueryRequest;
import com.calnelor.phoenix.casm.model.BatchQueryRequest;
import com.calnelor.phoenix.casm.model.BindingRequest;
import com.calnelor.phoenix.casm.model.CasHeaderListResult;
import com.calnelor.phoenix.casm.model.CompanyNameRequest;
import com.calnelor.phoenix.casm.model.ConfirmUserRequest;
import com.calnelor.phoenix.casm.model.InvoiceTitleRequest;
import com.calnelor.phoenix.casm.model.OperateUserRequest;
import com.calnelor.phoenix.casm.model.QueryUserRequest;
import com.calnelor.phoenix.casm.model.UpdateHeaderRequest;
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

@Api(value="partnerApi")
public interface PartnerApi  {

    /**
     * Takes a BatchQueryRequest and returns an untyped OpenApiResponse, so callers read the
     * payload with no compile-time type. The blank line before the method does not detach these
     * annotations from it.
     */
    @ApiOperation(value = "批量查询客商信息", response = Response.class, tags={ "partner" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/batchQuery",
            produces = "application/json",
            method = RequestMethod.POST)

    OpenApiResponse batchQueryPartnerInfo(@ApiParam(value = "批量查询客商信息请求" ,required=true )  @RequestBody BatchQueryRequest batchQueryRequest);

    /**
     * Unlike the other routes here, this one sits under /casmIndex, is tagged casm rather than
     * partner, and declares the x-access-token authorization. The Swagger entry only documents the
     * token; the annotation does not check it.
     */
    @ApiOperation(value = "修改客商抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "casm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/casmIndex/updateCasHeader",
            produces = "application/json",
            method = RequestMethod.POST)
    OpenApiResponse updateCasHeader(@ApiParam(value = "抬头信息修改请求" ,required=true )  @RequestBody UpdateHeaderRequest updateHeaderRequest);

    /**
     * Shares QueryUserRequest with the role query at /partner/role, so a field added to that model
     * becomes part of both endpoints.
     */
    @ApiOperation(value = "客商与人员关系页面查询", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/user",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse queryPartnerUser(@ApiParam(value = "客商与人员关系查询" ,required=true )  @RequestBody QueryUserRequest queryUserRequest);

    /**
     * Takes the same input model as the user query above; the two differ only in path and
     * documentation, so the URL alone decides between user and role.
     */
    @ApiOperation(value = "客商与角色关系页面查询", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/role",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse queryPartnerRole(@ApiParam(value = "客商与角色关系查询" ,required=true )  @RequestBody QueryUserRequest queryUserRequest);

    /**
     * The role and user operate endpoints both take OperateUserRequest; the route called decides
     * which relation the implementation acts on.
     */
    @ApiOperation(value = "操作客商与角色关系", response = Response.class, tags={ "partner" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/role/operate",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    OpenApiResponse operatePartnerRole(@ApiParam(value = "操作客商与角色关系请求" ,required=true )  @RequestBody OperateUserRequest operateUserRequest);

    /**
     * Sibling of /partner/role/operate with an identical request type; keep the two in step when
     * changing OperateUserRequest.
     */
    @ApiOperation(value = "操作客商与用户关系", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/user/operate",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse operatePartnerUser(@ApiParam(value = "操作客商与用户关系请求" ,required=true )  @RequestBody OperateUserRequest operateUserRequest);

    /**
     * The confirm routes take ConfirmUserRequest, a separate model from the page query's
     * QueryUserRequest, and reply through OpenApiResponse like the other partner routes.
     */
    @ApiOperation(value = "客商与人员关系查询", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/user/confirm",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse confirmPartnerUser(@ApiParam(value = "客商与人员关系查询" ,required=true )  @RequestBody ConfirmUserRequest confirmUserRequest);

    /**
     * Mirrors /partner/user/confirm for roles and shares its ConfirmUserRequest.
     */
    @ApiOperation(value = "客商与角色关系查询", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/role/confirm",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse confirmPartnerRole(@ApiParam(value = "客商与角色关系查询" ,required=true )  @RequestBody ConfirmUserRequest confirmUserRequest);

    /**
     * Keyed by a CompanyNameRequest. The reply is an untyped OpenApiResponse, so the
     * implementation alone sets its shape.
     */
    @ApiOperation(value = "公司名称模糊查询请求", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/invoice",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse queryInvoiceInfo(@ApiParam(value = "公司名称模糊查询请求" ,required=true )  @RequestBody CompanyNameRequest companyNameRequest);

    /**
     * Separate from /partner/invoice: it takes an InvoiceTitleRequest rather than the company-name
     * model.
     */
    @ApiOperation(value = "票面信息抬头Id查询请求", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/invoiceTitle",
            produces = { "application/json" },
            method = RequestMethod.POST)
    OpenApiResponse queryInvoiceTitle(@ApiParam(value = "票面信息抬头Id查询请求" ,required=true )  @RequestBody InvoiceTitleRequest invoiceTitleRequest);

    /**
     * Returns the raw framework Response instead of OpenApiResponse, so callers of this route
     * handle a different envelope from most partner endpoints.
     */
    @ApiOperation(value = "操作客商组织树标识", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/binding",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response bindingCas(@ApiParam(value = "绑定标识请求" ,required=true )  @RequestBody BindingRequest bindingRequest);

    /**
     * Both auth query routes take AuthQueryRequest. This one returns a bare list of strings
     * wrapped in Response, while the next returns a structured CasHeaderListResult.
     */
    @ApiOperation(value = "获取组织权限下的客商信息", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/query/auth-list",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<List<String>> queryAuthCasInfos(@ApiParam(value = "绑定标识请求" ,required=true )  @RequestBody AuthQueryRequest authQueryRequest);

    /**
     * Takes the same input as /partner/query/auth-list but replies with CasHeaderListResult
     * instead of List<String>, so one AuthQueryRequest can go to either route depending on the
     * reply shape needed.
     */
    @ApiOperation(value = "获取组织权限下有权限的客商信息", response = Response.class, tags={ "partner" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/partner/query/auth/page/list",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response<CasHeaderListResult> queryAuthCasInfoPageList(@ApiParam(value = "绑定标识请求" ,required=true )  @RequestBody AuthQueryRequest authQueryRequest);

}
