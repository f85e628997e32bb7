package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportWordsDatarequest;
import com.calnelor.phoenix.risk.client.model.MsRecordListSearchRequest;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveListInfoRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateSenWordsListInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The collection (musterId), the tenant and the user travel in each request body. DELETE
 * "/sensitive" takes a list of ids as a query parameter, while PUT "/sensitive" takes the word,
 * with its id, in the body. The ApiParam texts only document the parameters. Response classes named in
 * ApiOperation and ApiResponse affect the generated docs, not what the method returns.
 */
@Api(value = "SensitiveListApi", description = "the sensitive API")
public interface SensitiveListApi {

    /**
     * 新增敏感词信息
     */
    @ApiOperation(value = "新增敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive/muster/add",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordsListInfo(@RequestBody MsSensitiveListInfoRequest request);

    /**
     * 删除敏感词信息
     */
    @ApiOperation(value = "删除敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse deleteSenWordsListInfo(@ApiParam(value = "sensitiveIds", required = true) @RequestParam List<Long> sensitiveIds);

    /**
     * 导入敏感词数据
     */
    @ApiOperation(value = "导入敏感词数据", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive/excel",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse importSenWordsListData(@ApiParam(value = "request", required = true) @RequestBody MsImportWordsDatarequest request);

    /**
     * 修改敏感词信息
     */
    @ApiOperation(value = "修改敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive",
        produces = "application/json", 
        method = RequestMethod.PUT)
    MsSenWordsListResponse updateSenWordsListInfo(@ApiParam("request") @RequestBody MsUpdateSenWordsListInfo request);


    /**
     * 搜索当前集合的敏感词
     */
    @ApiOperation(value = "搜索当前集合的敏感词", notes = "", response = MsBlackListResultResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class) })
    @RequestMapping(value = "/sensitive/muster/search",
            produces = "application/json",
            method = RequestMethod.POST)
    MsRecordsListSearchResponse getSenWordsListByKeyWord(@ApiParam("request") @RequestBody MsRecordListSearchRequest request);

    /**
     * 导出敏感词信息
     */
    @ApiOperation(value = "导出敏感词信息", notes = "", response = MsBlackListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class) })
    @RequestMapping(value = "/sensitive/export",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsBlackListResponse exportSensitivelist(@ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest request);
}
