/*
 * Declares the HTTP contract for maintaining company authentication limits. It has six POST
 * operations under /authLimit: delete, insert, update and list limit records, download an import
 * template, and upload an import file. Spring MVC annotations fix each path and the JSON output,
 * and for the upload they fix the multipart input. Swagger annotations document every operation
 * with the two authorization schemes X-Access-Token and X-Operation-Token. The interface holds no
 * state and requires no call order; implementations supply the behaviour.
 */
package com.calnelor.phoenix.auth.client.api;

import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitObj;
import com.calnelor.phoenix.auth.client.model.MsAutCompanyLimitResponse;
import com.calnelor.phoenix.auth.client.model.MsAuthLimitRequest;
import com.calnelor.phoenix.auth.client.model.MsAuthResponse;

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
 * Groups the six operations under the authLimit entry in the generated Swagger documentation, and
 * each operation's tags place it under AuthLimit.
 */
@Api(value = "authLimit", description = "the authLimit API")
public interface AuthLimitApi {

    @ApiOperation(value = "删除限额信息", notes = "", response = MsAuthResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = MsAuthResponse.class) })
    @RequestMapping(value = "/authLimit/deleteAuthLimit",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsAuthResponse deleteAuthLimit(@ApiParam(value = "限额id集合" ,required=true ) @RequestBody List<Long> ids);


    /**
     * Declares no input and JSON output, so whatever the template download returns comes back as
     * an MsAuthResponse rather than through a declared file type.
     */
    @ApiOperation(value = "下载认证限额导入模板", notes = "", response = MsAuthResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "一般回复", response = MsAuthResponse.class) })
    @RequestMapping(value = "/authLimit/downloadAuthLimitTemplate",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsAuthResponse downloadAuthLimitTemplate();


    @ApiOperation(value = "导入认证限额数据", notes = "", response = MsAuthResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsAuthResponse.class) })
    @RequestMapping(value = "/authLimit/importAuthLimitData",
        produces = { "application/json" }, 
        consumes = { "multipart/form-data" },
        method = RequestMethod.POST)
    MsAuthResponse importAuthLimitData(@ApiParam(value = "file detail") @RequestPart("file") MultipartFile file);


    /**
     * Insert and update take the same MsAutCompanyLimitObj body and differ only by path, so a
     * change to that model affects both operations.
     */
    @ApiOperation(value = "新增限额信息", notes = "", response = MsAuthResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = MsAuthResponse.class) })
    @RequestMapping(value = "/authLimit/insertAuthLimit",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsAuthResponse insertAuthLimit(@ApiParam(value = "request" ,required=true ) @RequestBody MsAutCompanyLimitObj request);


    /**
     * Listing uses POST with an MsAuthLimitRequest body instead of query parameters. It is the
     * only operation here that returns MsAutCompanyLimitResponse instead of MsAuthResponse.
     */
    @ApiOperation(value = "认证限额信息集合", notes = "", response = MsAutCompanyLimitResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = MsAutCompanyLimitResponse.class) })
    @RequestMapping(value = "/authLimit/listAuthLimits",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsAutCompanyLimitResponse listAuthLimits(@ApiParam(value = "request" ,required=true ) @RequestBody MsAuthLimitRequest request);


    @ApiOperation(value = "编辑限额信息", notes = "", response = MsAuthResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "AuthLimit", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = MsAuthResponse.class) })
    @RequestMapping(value = "/authLimit/updateAuthLimit",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsAuthResponse updateAuthLimit(@ApiParam(value = "request" ,required=true ) @RequestBody MsAutCompanyLimitObj request);

}
