package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsHistoryRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordListTemplateResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 通用查询相关
 */
@Api(value = "GlobalBlacklistApi", description = "the blacklist API")
public interface GlobalCommonApi {

    /**
     * 下载黑名单模板
     * @return
     */
    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/blacklist/template",
            produces = "application/json",
            method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadBlackListTemplate();

    /**
     * 获取日志
     * @param request
     * @return
     */
    @ApiOperation(value = "获取日志", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/history",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse queryBlackHistory(@RequestBody MsHistoryRequest request);

    /**
     * 下载敏感词模板
     * @return
     */
    @ApiOperation(value = "下载敏感词模板", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/sensitive/template",
        produces = "application/json",
        method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadSenWordListTemplate();
}
