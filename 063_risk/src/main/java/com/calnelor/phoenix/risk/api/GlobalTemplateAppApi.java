/*
 * Declares two Swagger-documented POST endpoints that take no arguments and return a
 * MsRecordListTemplateResponse as JSON. One serves the blacklist template and the other the
 * sensitive-word template; an implementing class supplies the logic.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Swagger groups these operations under the value given here, not under the interface name.
 */
@Api(value = "GlobalBlacklistApi", description = "the 下载 API")
public interface GlobalTemplateAppApi {

    /**
     * No parameters are declared, so a caller sends no request data and gets the response back
     * serialized as JSON.
     */
    @RequestMapping(value = "/blacklist/template",
            produces = "application/json",
            method = RequestMethod.POST)
    @ApiResponses({@ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsRecordListTemplateResponse.class)
    MsRecordListTemplateResponse downloadBlackListTemplate();

    /**
     * Matches the blacklist endpoint in HTTP method, media type and response type; only the path
     * and the Swagger text differ.
     */
    @RequestMapping(value = "/sensitive/template",
            produces = "application/json",
            method = RequestMethod.POST)
    @ApiResponses({@ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @ApiOperation(value = "下载敏感词模板", notes = "", response = MsRecordListTemplateResponse.class)
    MsRecordListTemplateResponse downloadSenWordListTemplate();

}
