package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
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

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * "/sensitive/regulation/{regulation-id}" is shared by the POST (add) and GET (search) operations
 * and is told apart only by HTTP method. Likewise DELETE "/sensitive" takes a list of ids as a
 * query parameter, while PUT "/sensitive/{id}" takes one id in the path. The search needs pageNum,
 * pageSize and keyWord: as plain RequestParam values they are all required, and a missing one is
 * rejected with 400. The ApiParam texts only document the parameters. Response classes named in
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
    @RequestMapping(value = "/sensitive/regulation/{regulation-id}",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordsListInfo(@PathVariable(name = "tenant-id") Long tenantId,
                                               @ApiParam("规则id") @PathVariable(name = "regulation-id") Long regulationId,
                                               @RequestBody MsSensitiveListInfoRequest request);

    /**
     * 删除敏感词信息
     */
    @ApiOperation(value = "删除敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse deleteSenWordsListInfo(@PathVariable(name = "tenant-id") Long tenantId, @ApiParam(value = "sensitiveIds", required = true) @RequestParam List<Long> sensitiveIds);

    /**
     * 导入敏感词数据
     */
    @ApiOperation(value = "导入敏感词数据", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive/excel",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse importSenWordsListData(@PathVariable(name = "tenant-id") Long tenantId, @ApiParam(value = "request", required = true) @RequestBody MsImportRecordListDataRequest request);

    /**
     * 修改敏感词信息
     */
    @ApiOperation(value = "修改敏感词信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "/sensitive/{id}",
        produces = "application/json", 
        method = RequestMethod.PUT)
    MsSenWordsListResponse updateSenWordsListInfo(@PathVariable(name = "tenant-id") Long tenantId,
                                                  @ApiParam(value = "敏感词", required = true) @PathVariable(name = "id") Long id,
                                                  @ApiParam("规则id") Long regulationId,
                                                  @ApiParam("request") @RequestParam MsUpdateSenWordsListInfo request);


    /**
     * 搜索当前集合的敏感词
     */
    @ApiOperation(value = "搜索当前集合的敏感词", notes = "", response = MsBlackListResultResponse.class, tags={ "SensitiveListApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class) })
    @RequestMapping(value = "/sensitive/regulation/{regulation-id}",
            produces = "application/json",
            method = RequestMethod.GET)
    MsRecordsListSearchResponse getSenWordsListByKeyWord(@PathVariable(name = "tenant-id") Long tenantId,
                                                         @ApiParam("规则id") @PathVariable(name = "regulation-id") Long regulationId,
                                                         @ApiParam("页码") @RequestParam Integer pageNum,
                                                         @ApiParam("页大小") @RequestParam Integer pageSize,
                                                         @ApiParam("关键词") @RequestParam String keyWord);
}
