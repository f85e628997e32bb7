/*
 * Declares the HTTP contract for managing sensitive words: adding to a set, deleting, importing,
 * updating, searching a set by keyword and exporting. When a controller implements this interface,
 * Spring MVC takes the request mappings from it, and Swagger reads the @Api annotations to
 * document the same operations. Each of the six operations is a POST that takes one JSON request
 * body and produces application/json, so searches and exports also carry their filters in the body
 * rather than in the query string. There is no class-level mapping here, so any path prefix comes
 * from the implementing class.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.dto.DeleteSensitiveRequest;
import com.calnelor.phoenix.risk.dto.SensitiveListRequest;
import com.calnelor.phoenix.risk.dto.SensitiveWordsSearchRequest;
import com.calnelor.phoenix.risk.dto.UpdateSenWordsListInfoRequest;
import com.calnelor.phoenix.risk.dto.UploadFileRequestDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Both the value and the tags use SensitiveListApi, so generated docs group these operations under
 * that tag rather than under this interface's own name.
 */
@Api(value = "SensitiveListApi", description = "the SensitiveListApi API")
public interface SensitiveWordAppApi {

    @ApiOperation(value = "新增敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "/sensitive/muster/add",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordsListInfo(@RequestBody SensitiveListRequest request);


    @ApiOperation(value = "删除敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "/sensitive/delete",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsSenWordsListResponse deleteSenWordsListInfo(@ApiParam(value = "request", required = true) @RequestBody DeleteSensitiveRequest request);


    /**
     * The import takes an UploadFileRequestDto in a JSON body rather than as a multipart form
     * part.
     */
    @ApiOperation(value = "导入敏感词数据", notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "/sensitive/excel",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsSenWordsListResponse importSenWordsListData(@ApiParam(value = "request", required = true) @RequestBody UploadFileRequestDto request);


    @ApiOperation(value = "修改敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "/sensitive/update",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsSenWordsListResponse updateSenWordsListInfo(@ApiParam(value = "request") @RequestBody UpdateSenWordsListInfoRequest request);


    /**
     * Like add, search sits under /sensitive/muster, which scopes the keyword lookup to the
     * current set; the keyword travels in the POST body.
     */
    @ApiOperation(value = "搜索当前集合的敏感词", notes = "", response = MsBlackListResultResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)})
    @RequestMapping(value = "/sensitive/muster/search",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsRecordsListSearchResponse getSenWordsListByKeyWord(@RequestBody @ApiParam(value = "request") SensitiveWordsSearchRequest request);


    /**
     * Export also uses POST with a JSON body, so callers send a filter object rather than query
     * parameters.
     */
    @ApiOperation(value = "导出敏感词信息", notes = "", response = MsBlackListResponse.class, tags = {"SensitiveListApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/sensitive/export",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse exportSensitivelist(@ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest request);
}
