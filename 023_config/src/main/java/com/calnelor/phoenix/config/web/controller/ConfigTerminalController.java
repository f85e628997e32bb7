/*
 * Maps terminal management under /configTerminal to POST endpoints that take a JSON body and
 * return JSON. Six of them (add, list, update, status update, make-out list and permission-based
 * list) pass the deserialized request straight to ConfigTerminalService and return its result. The
 * controller therefore holds no state beyond the injected service and imposes no call order. Every
 * endpoint is documented for Swagger with the x-access-token authorization and the
 * SellerConfigTemial tag.
 */
package com.calnelor.phoenix.config.web.controller;

import com.calnelor.phoenix.config.app.model.AddTerminalResponse;
import com.calnelor.phoenix.config.app.model.ConfigAddTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialAuthQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryMakeOutRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalStatusRequest;
import com.calnelor.phoenix.config.app.model.QueryMakeOutTerminalResponse;
import com.calnelor.phoenix.config.app.model.QueryTerminalResponse;
import com.calnelor.phoenix.config.web.annotation.APIV1ConfigTerminal;
import com.calnelor.phoenix.config.web.service.ConfigTerminalService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 终端管理
 */
@APIV1ConfigTerminal
public class ConfigTerminalController extends BaseAppController {
    /**
     * Field-injected and null until Spring wires it, so endpoints work only on the
     * container-managed instance.
     */
    @Autowired
    private ConfigTerminalService configTerminalService;

    @ApiOperation(value = "新增终端", notes = "", response = AddTerminalResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "终端新增", response = AddTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/addTerminal",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public AddTerminalResponse addTerminal(@ApiParam(value = "终端新增") @RequestBody ConfigAddTerminalRequest request) {
        return configTerminalService.addTerminal(request);
    }

    @ApiOperation(value = "导入终端", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/import",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<?> callImport(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody Object request ) {
        return null;
    }

    @ApiOperation(value = "导出终端", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/export",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<?> export(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody Object request ) {
        return null;
    }

    /**
     * Returns QueryTerminalResponse, the same type as getAuthTerminalList, but takes
     * ConfigTemialQueryRequest. Whatever filtering separates the two lists is done in the service,
     * based on the request type it receives.
     */
    @ApiOperation(value = "查询终端", notes = "", response = QueryTerminalResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getTerminalList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public QueryTerminalResponse getTerminalList(@ApiParam(value = "查询终端请求对象" ,required=true )  @RequestBody ConfigTemialQueryRequest request) {
        return configTerminalService.getTerminalList(request);
    }

    /**
     * update and updateStatus use separate request types and separate service methods, so a status
     * change goes through its own endpoint rather than through a full update. Both return the
     * generic Response wrapper.
     */
    @ApiOperation(value = "更新终端信息", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/update",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<?> update(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody ConfigUpdateTerminalRequest request ) {
        return configTerminalService.update(request);
    }

    @ApiOperation(value = "更新终端状态", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/updateStatus",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<?> updateStatus(@ApiParam(value = "更新终端状态请求对象" ,required=true )  @RequestBody ConfigUpdateTerminalStatusRequest request) {
        return configTerminalService.updateStatus(request);
    }

    /**
     * Kept apart from getTerminalList: it takes its own request type and returns
     * QueryMakeOutTerminalResponse. Callers that need the invoice-issuing terminal list use this
     * path instead of the general one.
     */
    @ApiOperation(value = "查询开票终端", notes = "", response = QueryMakeOutTerminalResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryMakeOutTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getMakeOutTerminalList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public QueryMakeOutTerminalResponse getMakeOutTerminalList(@ApiParam(value = "查询开票终端请求对象" ,required=true )  @RequestBody ConfigTemialQueryMakeOutRequest request) {
        return configTerminalService.getMakeOutTerminalList(request);
    }

    /**
     * Shares its response type with getTerminalList, so clients can handle both lists the same
     * way. The difference lies only in the ConfigTemialAuthQueryRequest body and in how the
     * service treats it.
     */
    @ApiOperation(value = "根据用户权限查询终端", notes = "", response = QueryTerminalResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getAuthTerminalList",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public QueryTerminalResponse getAuthTerminalList(@ApiParam(value = "查询终端请求对象" ,required=true )  @RequestBody ConfigTemialAuthQueryRequest request) {
        return configTerminalService.getAuthTerminalList(request);
    }


}
