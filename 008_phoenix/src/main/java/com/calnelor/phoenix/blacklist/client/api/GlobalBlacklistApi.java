/*
 * Declares two parameterless GET routes that return download templates, one for blacklist entries
 * and one for sensitive words, both as MsRecordListTemplateResponse. Having no tenant or
 * organisation variable, they fit under a placeholder-free prefix such as the GLOBAL_PATH constant
 * of MSApiV1Blacklist.
 */
package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "GlobalBlacklistApi", description = "the blacklist API")
public interface GlobalBlacklistApi {

    /**
     * Returns MsRecordListTemplateResponse, unlike the same-path template method of BlacklistApi,
     * which returns MsBlackListTemplateResponse.
     */
    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsRecordListTemplateResponse.class, tags = {"GlobalBlacklistApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)
    })
    @RequestMapping(value = "/blacklist/template",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListTemplateResponse downloadBlackListTemplate();

    /**
     * Same shape as the blacklist template above, and differs only in the /sensitive/template
     * route.
     */
    @ApiOperation(value = "下载敏感词模板", notes = "", response = MsRecordListTemplateResponse.class, tags = {"GlobalBlacklistApi"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)
    })
    @RequestMapping(value = "/sensitive/template",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListTemplateResponse downloadSenWordListTemplate();
}
