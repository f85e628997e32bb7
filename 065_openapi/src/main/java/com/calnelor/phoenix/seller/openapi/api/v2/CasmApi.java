/*
 * Declares the HTTP contract for partner header records, partner-to-user and partner-to-role
 * links, and partner invoice details, and every method returns an OpenApiResponse. The Spring MVC
 * mapping annotations here bind each method to a path and verb for whichever class implements the
 * interface. The Swagger annotations only shape the generated docs. The two single-record lookups
 * use GET with query parameters, and every other endpoint takes a JSON request body, sent by POST
 * or, for the update, by PATCH.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.BatchQueryRequest;
import com.calnelor.phoenix.casm.model.CancelHeaderRequest;
import com.calnelor.phoenix.casm.model.ConfirmUserRequest;
import com.calnelor.phoenix.casm.model.CreateHeaderRequest;
import com.calnelor.phoenix.casm.model.OperateUserRequest;
import com.calnelor.phoenix.casm.model.UpdateHeaderRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface CasmApi {

    @ApiOperation(value = "查询客商抬头信息", response = Response.class, tags = "openApi-V2")
    @RequestMapping(value = "/v1/partner", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    OpenApiResponse searchCasHeader(
            @RequestParam(value = "partnerType") String partnerType,
            @RequestParam(value = "companyTaxNo") String companyTaxNo,
            @RequestParam(value = "partnerNo") String partnerNo
    );

    @ApiOperation(value = "修改客商抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = {"openApi-V2"})
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class))
    @RequestMapping(value = "/v1/partners",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.PATCH)
    OpenApiResponse updateCasHeader(@ApiParam(value = "抬头信息修改请求", required = true) @RequestBody UpdateHeaderRequest updateHeaderRequest);

    /**
     * Creation is a POST on its own action path, kept apart from /v1/partner, which the GET lookup
     * serves.
     */
    @ApiOperation(value = "新增客商抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = {"openApi-V2"})
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class))
    @RequestMapping(value = "/v1/partner/action/create",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse createCasHeader(@ApiParam(value = "抬头信息新增请求", required = true) @RequestBody CreateHeaderRequest createHeaderRequest);

    /**
     * Cancellation is a POST to an action path rather than an HTTP DELETE, so its details travel
     * in a CancelHeaderRequest body.
     */
    @ApiOperation(value = "作废客商抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = {"openApi-V2"})
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class))
    @RequestMapping(value = "/v1/partners/action/cancellation",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse cancelCasHeader(@ApiParam(value = "抬头信息作废请求", required = true) @RequestBody CancelHeaderRequest cancelHeaderRequest);

    /**
     * Looks up partner-user relationships by POST with a body. The "partner" tag replaces
     * "openApi-V2", which only changes where Swagger lists the endpoint.
     */
    @ApiOperation(value = "客商与人员关系查询", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = { "partner" })
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class)) 
    @RequestMapping(value = "/v1/partner/user",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse confirmPartnerUser(@ApiParam(value = "客商与人员关系查询", required = true) @RequestBody ConfirmUserRequest confirmUserRequest);

    /**
     * Takes the same ConfirmUserRequest type as the user lookup above, so both accept one JSON
     * shape and differ only in path.
     */
    @ApiOperation(value = "客商与角色关系查询", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = { "partner" })
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class)) 
    @RequestMapping(value = "/v1/partner/role",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse confirmPartnerRole(@ApiParam(value = "客商与角色关系查询", required = true) @RequestBody ConfirmUserRequest confirmUserRequest);

    /**
     * Takes the same OperateUserRequest type as the user operation below, so the /role or /user
     * path is what selects the target.
     */
    @ApiOperation(value = "操作客商与角色关系", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = { "partner" })
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class)) 
    @RequestMapping(value = "/v1/partner/role/operate",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse operatePartnerRole(@ApiParam(value = "操作客商与角色关系请求", required = true) @RequestBody OperateUserRequest operateUserRequest);

    /**
     * Counterpart of the role operation, for partner-user links.
     */
    @ApiOperation(value = "操作客商与用户关系", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = { "partner" })
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class)) 
    @RequestMapping(value = "/v1/partner/user/operate",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    OpenApiResponse operatePartnerUser(@ApiParam(value = "操作客商与用户关系请求", required = true) @RequestBody OperateUserRequest operateUserRequest);
    
    /**
     * Both companyTaxNo and invoiceInfoId are required query parameters, so Spring answers a
     * request missing either one with a 400. Like the single header lookup, its docs list no token
     * headers.
     */
    @ApiOperation(value = "查询客商票面信息", response = Response.class, tags = "openApi-V2")
    @RequestMapping(value = "/v1/invoiceInfo", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    OpenApiResponse searchInvoiceInfo(
            @RequestParam(value = "companyTaxNo") String companyTaxNo,
            @RequestParam(value = "invoiceInfoId") String invoiceInfoId
    );
    
    /**
     * POST lets the BatchQueryRequest criteria travel in a required JSON body instead of query
     * parameters.
     */
    @ApiOperation(value = "批量查询客商抬头信息", notes = "", response = Response.class, authorizations = {
            @Authorization("X-Access-Token"),
            @Authorization("X-Operation-Token")}, tags = {"openApi-V2"})
    @ApiResponses(@ApiResponse(code = 200, message = "通用的回复格式", response = Response.class))
    @RequestMapping(value = "/v1/partner/action/query",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
	OpenApiResponse batchQueryPartnerInfo(
			@ApiParam(value = "批量查询客商抬头信息", required = true)
			@RequestBody BatchQueryRequest batchQueryRequest);
}
