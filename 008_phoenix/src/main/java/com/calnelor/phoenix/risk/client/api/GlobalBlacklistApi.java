package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * risk
 */
@Api(value = "GlobalBlacklistApi", description = "the blacklist API")
public interface GlobalBlacklistApi {

    /**
     * 下载黑名单模板
     *
     * @return MsRecordListTemplateResponse
     */
    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/blacklist/template",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListTemplateResponse downloadBlackListTemplate();

    /**
     * 下载敏感词模板
     *
     * @return MsRecordListTemplateResponse
     */
    @ApiOperation(value = "下载敏感词模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/sensitive/template",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsRecordListTemplateResponse downloadSenWordListTemplate();


}
