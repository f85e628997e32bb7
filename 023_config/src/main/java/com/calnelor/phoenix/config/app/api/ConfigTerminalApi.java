/*
 * Declares the HTTP contract for invoicing terminals under the /configTerminal prefix: adding,
 * importing, exporting, listing, updating details and changing status. Every endpoint is a POST
 * that binds its JSON body with @RequestBody and produces JSON. Swagger documents each one under
 * the SellerConfigTemial tag with an x-access-token authorization. Three list queries differ by
 * request type and scope: one is limited by the caller's permissions, one covers invoicing
 * terminals and one is general, and two of them share QueryTerminalResponse. Import and export
 * accept an untyped Object body, and update, status change, import and export all answer with the
 * framework's generic Response.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.phoenix.config.app.model.AddTerminalResponse;
import com.calnelor.phoenix.config.app.model.ConfigAddTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialAuthQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryMakeOutRequest;
import com.calnelor.phoenix.config.app.model.ConfigTemialQueryRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalRequest;
import com.calnelor.phoenix.config.app.model.ConfigUpdateTerminalStatusRequest;
import com.calnelor.phoenix.config.app.model.QueryMakeOutTerminalResponse;
import com.calnelor.phoenix.config.app.model.QueryTerminalResponse;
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

@Api(value = "configTerminal", description = "the configTerminal API")
public interface ConfigTerminalApi {

    @ApiOperation(value = "新增终端", nickname = "", notes = "", response = AddTerminalResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "终端新增", response = AddTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/addTerminal",
        produces = "application/json", 
        method = RequestMethod.POST)
    AddTerminalResponse addTerminal(@ApiParam(value = "终端新增"  )  @RequestBody ConfigAddTerminalRequest addTerminalRequest);

    /**
     * Imports terminals. The body is typed Object, so Jackson binds whatever JSON arrives into
     * maps, lists or scalars, and any checks on its shape are left to the implementation. The
     * method is called callImport because import is a Java keyword and cannot be used as a method
     * name.
     */
    @ApiOperation(value = "导入终端", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/import",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response callImport(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody Object  body);

    /**
     * Exports terminals using the same untyped Object body as callImport. The declared return is
     * the generic Response with JSON output, not a file stream.
     */
    @ApiOperation(value = "导出终端", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/export",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response export(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody Object  body);

    /**
     * Lists the terminals the current user's permissions allow, per the operation text. The result
     * has the same QueryTerminalResponse shape as getTerminalList.
     */
    @ApiOperation(value = "根据用户权限查询终端", nickname = "", notes = "", response = QueryTerminalResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getAuthTerminalList",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryTerminalResponse getAuthTerminalList(@ApiParam(value = "查询终端请求对象" ,required=true )  @RequestBody ConfigTemialAuthQueryRequest configTemialAuthQueryRequest);

    /**
     * Lists terminals that issue invoices and returns its own QueryMakeOutTerminalResponse rather
     * than the shared terminal list type.
     */
    @ApiOperation(value = "查询开票终端", nickname = "", notes = "", response = QueryMakeOutTerminalResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryMakeOutTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getMakeOutTerminalList",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryMakeOutTerminalResponse getMakeOutTerminalList(@ApiParam(value = "查询开票终端请求对象" ,required=true )  @RequestBody ConfigTemialQueryMakeOutRequest configTemialQueryMakeOutRequest);


    /**
     * Runs the general terminal query. It takes ConfigTemialQueryRequest, which differs from the
     * permission-based request of getAuthTerminalList, though both methods return
     * QueryTerminalResponse.
     */
    @ApiOperation(value = "查询终端", nickname = "", notes = "", response = QueryTerminalResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "终端信息获取响应", response = QueryTerminalResponse.class) })
    @RequestMapping(value = "/configTerminal/getTerminalList",
        produces = "application/json", 
        method = RequestMethod.POST)
    QueryTerminalResponse getTerminalList(@ApiParam(value = "查询终端请求对象" ,required=true )  @RequestBody ConfigTemialQueryRequest configTemialQueryRequest);


    /**
     * Updates terminal details from the update request and returns the generic Response. Status
     * changes go through updateStatus instead, with their own request type.
     */
    @ApiOperation(value = "更新终端信息", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/update",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response update(@ApiParam(value = "更新终端请求对象" ,required=true )  @RequestBody ConfigUpdateTerminalRequest updateTerminalRequest);


    /**
     * Changes a terminal's status. The parameter has the same name as update's, but its type is
     * ConfigUpdateTerminalStatusRequest. The /configTerminal prefix separates this route from the
     * device updateStatus route.
     */
    @ApiOperation(value = "更新终端状态", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigTemial" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/configTerminal/updateStatus",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response updateStatus(@ApiParam(value = "更新终端状态请求对象" ,required=true )  @RequestBody ConfigUpdateTerminalStatusRequest updateTerminalRequest);

}
