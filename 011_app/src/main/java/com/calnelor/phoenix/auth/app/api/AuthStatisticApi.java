/*
 * Declares the HTTP contract for authentication statistics as a Spring-mapped interface with
 * Swagger metadata, and leaves the behaviour to the implementing class. Each operation documents
 * the X-Access-Token and X-Operation-Token authorizations and produces application/json. Lookups
 * return their own typed response classes, while the export returns the shared framework Response.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.AuthDrawBackRequest;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthListExportRequest;
import com.calnelor.xplatframework.model.Response;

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
 * 认证统计. 每个接口都是 POST, 路径与认证服务的 /authStatistic 相同.
 */
@Api(value = "authStatistic", description = "the authStatistic API")
public interface AuthStatisticApi {

    /**
     * Declares no parameter, so an empty POST returns the companies in a CompanyMainResponse.
     */
    @ApiOperation(value = "认证统计的公司", notes = "", response = CompanyMainResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthStatistic", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = CompanyMainResponse.class) })
    @RequestMapping(value = "/authStatistic/listCompanyInfosForStatistic",
            produces = { "application/json" },
            method = RequestMethod.POST)
    CompanyMainResponse listCompanyInfosForStatistic();

    /**
     * The body binds to AuthDrawBackRequest, and the result is the typed AuthDrawBackResponse.
     */
    @ApiOperation(value = "退税统计", notes = "", response = AuthDrawBackResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthStatistic", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = AuthDrawBackResponse.class) })
    @RequestMapping(value = "/authStatistic/listDrawBack",
            produces = { "application/json" },
            method = RequestMethod.POST)
    AuthDrawBackResponse listDrawBack(@ApiParam(value = "request", required = true) @RequestBody AuthDrawBackRequest request);

    /**
     * Uses the same AuthStatisticRequest type as getStatisticDetail, so one request object can
     * drive both the aggregate data and the detail view.
     */
    @ApiOperation(value = "认证统计数据", notes = "", response = AuthStatisticDetailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthStatistic", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = AuthStatisticDetailResponse.class) })
    @RequestMapping(value = "/authStatistic/listStatisticData",
            produces = { "application/json" },
            method = RequestMethod.POST)
    AuthStatisticDetailResponse listStatisticData(@ApiParam(value = "request", required = true) @RequestBody AuthStatisticRequest request);

    /**
     * Takes the same AuthStatisticRequest as listStatisticData but returns
     * AuthStatisticInfoResponse instead of AuthStatisticDetailResponse.
     */
    @ApiOperation(value = "认证统计详情", notes = "", response = AuthStatisticInfoResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthStatistic", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = AuthStatisticInfoResponse.class) })
    @RequestMapping(value = "/authStatistic/getStatisticDetail",
            produces = { "application/json" },
            method = RequestMethod.POST)
    AuthStatisticInfoResponse getStatisticDetail(@ApiParam(value = "request", required = true) @RequestBody AuthStatisticRequest request);

    /**
     * The body binds to GetAuthListExportRequest. This is the only operation in this interface
     * that returns the framework Response.
     */
    @ApiOperation(value = "认证清单导出", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthStatistic", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authStatistic/getAuthListExport",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response getAuthListExport(@ApiParam(value = "request", required = true) @RequestBody GetAuthListExportRequest request);
}
