/*
 * Declares the HTTP contract for managing company authentication limits: delete by a list of ids,
 * download an import template, import from an uploaded file, insert, list and update. Every
 * operation is a POST that produces JSON. The Swagger metadata marks each operation as needing
 * both the X-Access-Token and X-Operation-Token authorizations. An implementing controller takes
 * its routes from these mapping annotations, so changing a path here changes the public endpoint.
 * Insert and update take the same AutCompanyLimitObj body, so one payload shape serves both.
 */
package com.calnelor.phoenix.auth.app.api;

import com.calnelor.phoenix.auth.app.model.AutCompanyLimitObj;
import com.calnelor.phoenix.auth.app.model.AutCompanyLimitResponse;
import com.calnelor.phoenix.auth.app.model.AuthLimitRequest;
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
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 认证限额管理功能
 * 新增企业认证限额功能
 * 企业认证限额列表查询
 * 企业认证限额删除功能
 * 企业认证限额编辑功能
 * 企业认证限额导入功能
 */

@Api(value = "authLimit", description = "the authLimit API")
public interface AuthLimitApi {

    /**
     * The body is a bare JSON array of limit ids, such as [12, 15], not an object that wraps them.
     * RequestBody is required by default, so a request with no body fails binding before this
     * method is reached.
     */
    @ApiOperation(value = "删除限额信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authLimit/deleteAuthLimit",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response deleteAuthLimit(
            @ApiParam(value = "限额id集合", required = true) @RequestBody List<Long> limitIds);

    /**
     * Takes no body or parameters. Whatever the template is, it comes back through the shared
     * Response type, and this mapping declares that type as producing JSON.
     */
    @ApiOperation(value = "下载认证限额导入模板", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "一般回复", response = Response.class) })
    @RequestMapping(value = "/authLimit/downloadAuthLimitTemplate",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response downloadAuthLimitTemplate();

    /**
     * The only operation that consumes multipart/form-data. The upload must arrive as a form part
     * named file, and a request with any other content type is not routed here.
     */
    @ApiOperation(value = "导入认证限额数据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/authLimit/importAuthLimitData",
            produces = { "application/json" },
            consumes = { "multipart/form-data" },
            method = RequestMethod.POST)
    Response importAuthLimitData(
            @ApiParam(value = "file detail") @RequestPart("file") MultipartFile file);


    /**
     * Creates a limit from the JSON body. It shares AutCompanyLimitObj with updateAuthLimit, so a
     * field added to that model shows up in both requests.
     */
    @ApiOperation(value = "新增限额信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authLimit/insertAuthLimit",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response insertAuthLimit(
            @ApiParam(value = "request", required = true) @RequestBody AutCompanyLimitObj request);

    /**
     * The query goes in a POST body rather than in URL parameters. The reply is the dedicated
     * AutCompanyLimitResponse type, not the generic Response that the other operations return.
     */
    @ApiOperation(value = "认证限额信息集合", notes = "", response = AutCompanyLimitResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = AutCompanyLimitResponse.class) })
    @RequestMapping(value = "/authLimit/listAuthLimits",
            produces = { "application/json" },
            method = RequestMethod.POST)
    AutCompanyLimitResponse listAuthLimits(
            @ApiParam(value = "request", required = true) @RequestBody AuthLimitRequest authLimitRequest);

    /**
     * Uses the same body type as insertAuthLimit. This signature has no separate id argument, so
     * whatever identifies the record to change must travel inside AutCompanyLimitObj.
     */
    @ApiOperation(value = "编辑限额信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "X-Access-Token"),
            @Authorization(value = "X-Operation-Token")}, tags={ "AuthLimit", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/authLimit/updateAuthLimit",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response updateAuthLimit(
            @ApiParam(value = "request", required = true) @RequestBody AutCompanyLimitObj request);

}
