/*
 * Declares shared download and history endpoints: blacklist and sensitive-word template downloads
 * and a blacklist log query, grouped in Swagger under GlobalBlacklistApi. All three are POSTs that
 * declare JSON output.
 */
package com.calnelor.phoenix.risk.api;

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

@Api(value = "GlobalBlacklistApi", description = "the 下载 API")
public interface GlobalCommonAppApi {


    /**
     * Takes no parameters yet is mapped to POST, so the template is fetched by posting to the
     * path, and it comes back as a MsRecordListTemplateResponse serialized as JSON.
     */
    @ApiOperation(value = "下载黑名单模板", nickname = "", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/blacklist/template",
            produces = "application/json",
            method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadBlackListTemplate();


    /**
     * This path and the template path share the /blacklist prefix with BlacklistApi; if one
     * controller implements both interfaces, a duplicate path and method would make Spring fail at
     * startup with an ambiguous mapping.
     */
    @ApiOperation(value = "获取日志", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/history",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse queryBlackHistory(@RequestBody MsHistoryRequest msHistoryRequest);


    @ApiOperation(value = "下载敏感词模板", nickname = "", notes = "", response = MsRecordListTemplateResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsRecordListTemplateResponse.class)})
    @RequestMapping(value = "/sensitive/template",
                    produces = "application/json",
                    method = RequestMethod.POST)
    MsRecordListTemplateResponse downloadSenWordListTemplate();
}
