/*
 * Declares two Spring MVC endpoints with Swagger documentation, each answering a parameterless
 * POST with a JSON template response. The blacklist template and the sensitive-word template share
 * the same response type.
 */
package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The Swagger group label and description cover both endpoints in this interface, including the
 * sensitive-word one.
 */
@Api(value = "GlobalBlacklistApi", description = "the blacklist API")
public interface GlobalTemplateApi {


    /**
     * POST is used even though nothing is sent. The documented 200 response matches the method's
     * return type.
     */
    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class) })
    @RequestMapping(value = "/blacklist/template",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadBlackListTemplate();


    /**
     * Mirrors the blacklist endpoint exactly, differing only in the /sensitive/template path.
     */
    @ApiOperation(value = "下载敏感词模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class) })
    @RequestMapping(value = "/sensitive/template",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadSenWordListTemplate();

}
