package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsAddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.client.model.MsApplyCollectionToSysOrgsrequest;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsGetSensitiveByKeyWordRequest;
import com.calnelor.phoenix.risk.client.model.MsSensitiveCollectSearchrequest;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationDTO;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationParentSubDto;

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
 * Several operations share one path and differ only by HTTP method: "sensitive/regulation" serves
 * GET, POST and DELETE. Changing a method or path here can make two operations collide. The GET
 * carries its search in the body, so the client must send bodies on GET requests.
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
    MsRecordListCollectsResponse<OrgAndSensitiveRelationDTO> querySenWordListCollects(@ApiParam(value = "request", required = true) @RequestBody MsSensitiveCollectSearchrequest request);

    /**
     * 新增敏感词集合信息
     */
    @ApiOperation(value = "新增敏感词集合信息", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "sensitive/regulation",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordListCollectionInfo(@ApiParam(value = "request", required = true) @RequestBody MsAddSensitiveCollectRequest request);

    /**
     * 批量敏感词集合应用到组织
     */
    @ApiOperation(value = "批量敏感词集合应用到组织", notes = "", response = MsBlackListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class) })
    @RequestMapping(value = "sensitive/regulations",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsSenWordsListResponse batchApplyCollectionToSysOrgs(@ApiParam(value = "sysOrgIds", required = true) @RequestBody MsApplyCollectionToSysOrgsrequest request);

    /**
     * 删除敏感词规则
     */
    @ApiOperation(value = "删除敏感词规则", notes = "", response = MsSenWordsListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class) })
    @RequestMapping(value = "sensitive/regulation",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse deleteAllSensitiveCollectionInfo(@ApiParam(value = "regulations", required = true) @RequestBody List<Long> regulations);

    /**
     * 批量税号解除敏感词集合
     */
    @ApiOperation(value = "批量税号解除敏感词集合", notes = "", response = MsBlackListResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class) })
    @RequestMapping(value = "/sensitive/relation",
        produces = "application/json", 
        method = RequestMethod.DELETE)
    MsSenWordsListResponse batchUnbindSenWordCollection(@ApiParam(value = "数据ids", required = true) @RequestParam List<Long> dataIds);

    /**
     * 判断当前字段是不是包含敏感词
     */
    @ApiOperation(value = "判断当前字段是不是包含敏感词", notes = "", response = MsRecordsListSearchResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsRecordsListSearchResponse.class) })
    @RequestMapping(value = "/sensitive/keyWord",
        produces = "application/json", 
        method = RequestMethod.GET)
    MsRecordsListSearchResponse<List<MsSensitiveInfo>> getSenWordListByKeyWord(@ApiParam(value = "request", required = true) @RequestBody MsGetSensitiveByKeyWordRequest request);

    /**
     * 查询敏感词集合与组织的上下级关系
     */
    @ApiOperation(value = "查询敏感词集合信息", notes = "", response = MsRecordListCollectsResponse.class, tags={ "SensitiveRegulationApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class) })
    @RequestMapping(value = "sensitives/muster/list",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsRecordListCollectsResponse<OrgAndSensitiveRelationParentSubDto> querySenWordListCollectsRelations(@ApiParam(value = "request", required = true) @RequestBody MsSensitiveCollectSearchrequest request);
}
