package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsAddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.client.model.MsApplyCollectionToSysOrgsrequest;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;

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
 * Several operations share one path and differ only by HTTP method: "sensitive/regulation" serves
 * GET, POST and DELETE. Changing a method or path here can make two operations collide. GET
 * "sensitive/regulation" and GET "/sensitive/{tax-num}" both match a request for
 * /sensitive/regulation. Spring prefers the pattern with a literal segment, so that request always
 * reaches querySenWordListCollects and never getSenWordListByKeyWord.
 */
@Api(value = "SensitiveRegulationApi", description = "敏感词规则")
public interface SensitiveCollectionApi {


    /**
     * 查询敏感词集合信息
     */
    @ApiOperation(value = "查询敏感词集合信息", notes = "", response = MsRecordListCollectsResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class) })
    @RequestMapping(value = "sensitive/regulation",
        produces = "application/json", 
        method = RequestMethod.GET)
    MsRecordListCollectsResponse querySenWordListCollects(@PathVariable(name = "tenant-id") Long tenantId,
                                                          @ApiParam(value = "sysOrgIds", required = true) @RequestBody List<Long> sysOrgIds,
                                                          @RequestParam @ApiParam(value = "规则名称", required = true) String ruleName,
                                                          @ApiParam(value = "applySysOrgId", required = true) @RequestBody Long applySysOrgId);

    /**
     * 新增敏感词集合信息
     */
    @ApiOperation(value = "新增敏感词集合信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "sensitive/regulation",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordListCollectionInfo(@PathVariable(name = "tenant-id") Long tenantId, @ApiParam(value = "request", required = true) @RequestBody MsAddSensitiveCollectRequest request);

    /**
     * 批量敏感词集合应用到组织
     */
    @ApiOperation(value = "批量敏感词集合应用到组织", notes = "", response = MsBlackListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class) })
    @RequestMapping(value = "sensitive/{muster-id}/regulations",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse batchApplyCollectionToSysOrgs(@PathVariable(name = "tenant-id") Long tenantId, @PathVariable(name = "muster-id") Long musterId, @ApiParam(value = "sysOrgIds", required = true) @RequestBody MsApplyCollectionToSysOrgsrequest request);

    /**
     * 删除敏感词规则
     */
    @ApiOperation(value = "删除敏感词规则", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "sensitive/regulation",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse deleteAllBlackListCollectionInfo(@PathVariable(name = "tenant-id") Long tenantId, @ApiParam(value = "regulation", required = true) @RequestBody Long regulation);

    /**
     * 批量税号解除敏感词集合
     */
    @ApiOperation(value = "批量税号解除敏感词集合", notes = "", response = MsBlackListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class) })
    @RequestMapping(value = "/sensitive/relation",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse batchUnbindSenWordCollection(@PathVariable(name = "tenant-id") Long tenantId, @ApiParam(value = "数据ids", required = true) @RequestParam List<Long> dataIds);

    /**
     * 判断当前字段是不是包含敏感词
     */
    @ApiOperation(value = "判断当前字段是不是包含敏感词", notes = "", response = MsRecordsListSearchResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsRecordsListSearchResponse.class) })
    @RequestMapping(value = "/sensitive/{tax-num}",
        produces = "application/json", 
        method = RequestMethod.GET)
    MsRecordsListSearchResponse<MsSensitiveInfo> getSenWordListByKeyWord(@PathVariable("tenant-id") Long tenantId,
                                                                         @RequestParam @ApiParam(value = "关键字段", required = true) String keyWord,
                                                                         @ApiParam(value = "用户组织ids", required = true) @RequestParam List<Long> userOrgIds);
}
