/*
 * Declares the HTTP contract for sensitive-word collections and their links to organisations: two
 * queries, add, apply to organisations, delete, unbind and a keyword check. Each method is a POST
 * that reads a JSON body and declares JSON output, and all are tagged SensitiveRegulationApi in
 * the docs. Paths are relative, with no leading slash, and get their prefix from the implementing
 * controller. Several methods reuse request types, so changing one of those types changes more
 * than one endpoint.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.client.model.MsRecordsListSearchResponse;
import com.calnelor.phoenix.risk.client.model.MsSenWordsListResponse;
import com.calnelor.phoenix.risk.client.model.MsSensitiveInfo;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationDTO;
import com.calnelor.phoenix.risk.client.model.OrgAndSensitiveRelationParentSubDto;
import com.calnelor.phoenix.risk.dto.AddSensitiveCollectRequest;
import com.calnelor.phoenix.risk.dto.BatchApplyCollectionToSysOrgsRequest;
import com.calnelor.phoenix.risk.dto.BatchUnbindSenWordCollectionRequest;
import com.calnelor.phoenix.risk.dto.SensitiveCollectionQueryRequest;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "SensitiveCollectionApi", description = "the SensitiveCollectionApi API")
public interface SensitiveCollectionAppApi {

    /**
     * Returns the collects response parameterised with OrgAndSensitiveRelationDTO; Swagger's
     * response attribute takes a raw class, so this annotation does not show the element type in
     * the generated docs.
     */
    @ApiOperation(value = "查询敏感词集合信息", nickname = "", notes = "", response = MsRecordListCollectsResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)})
    @RequestMapping(value = "sensitives/muster/query",
            produces = "application/json",
            method = RequestMethod.POST)
    MsRecordListCollectsResponse<OrgAndSensitiveRelationDTO> querySenWordListCollects(@ApiParam(value = "request", required = true) @RequestBody SensitiveCollectionQueryRequest request);



    /**
     * Shares its summary text and SensitiveCollectionQueryRequest with the query endpoint above,
     * differing in path (list versus query) and in returning OrgAndSensitiveRelationParentSubDto
     * elements, so in the docs the two can be told apart only by path.
     */
    @ApiOperation(value = "查询敏感词集合信息", nickname = "", notes = "", response = MsRecordListCollectsResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)})
    @RequestMapping(value = "sensitives/muster/list",
            produces = "application/json",
            method = RequestMethod.POST)
    MsRecordListCollectsResponse<OrgAndSensitiveRelationParentSubDto> querySenWordListCollectsRelations(@ApiParam(value = "request", required = true) @RequestBody SensitiveCollectionQueryRequest request);

    @ApiOperation(value = "新增敏感词集合信息", nickname = "", notes = "", response = MsSenWordsListResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "sensitives/muster/add",
            produces = "application/json",
            method = RequestMethod.POST)
    MsSenWordsListResponse addSenWordListCollectionInfo(@ApiParam(value = "request", required = true) @RequestBody AddSensitiveCollectRequest request);


    /**
     * Applies a collection to organisations in one call; the mapped path
     * sensitives/musterId/musters is not shaped like the other muster paths, so clients must copy
     * it exactly.
     */
    @ApiOperation(value = "批量敏感词集合应用到组织", nickname = "", notes = "", response = MsBlackListResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "sensitives/musterId/musters",
            produces = "application/json",
            method = RequestMethod.POST)
    MsSenWordsListResponse batchApplyCollectionToSysOrgs(@ApiParam(value = "request", required = true) @RequestBody BatchApplyCollectionToSysOrgsRequest batchApplyCollectionToSysOrgsRequest);


    @ApiOperation(value = "删除敏感词规则", nickname = "", notes = "", response = MsSenWordsListResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsSenWordsListResponse.class)})
    @RequestMapping(value = "sensitives/muster/delete",
            produces = "application/json",
            method = RequestMethod.POST)
    MsSenWordsListResponse deleteAllCollectListCollectionInfo(@RequestBody BatchUnbindSenWordCollectionRequest batchUnbindSenWordCollectionRequest);


    @ApiOperation(value = "批量解除敏感词集合", nickname = "", notes = "", response = MsBlackListResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "sensitives/relation/unbind",
            produces = "application/json",
            method = RequestMethod.POST)
    MsSenWordsListResponse batchUnbindSenWordCollection(@ApiParam(value = "request", required = true) @RequestBody BatchUnbindSenWordCollectionRequest batchUnbindSenWordCollectionRequest);

    /**
     * Reuses BlackByKeyWordRequest from the blacklist keyword check, so both keyword checks accept
     * the same body; the path uses the singular sensitive and camel-case keyWord, and the result
     * wraps a list of MsSensitiveInfo.
     */
    @ApiOperation(value = "判断当前字段是不是包含敏感词", nickname = "", notes = "", response = MsRecordsListSearchResponse.class, tags = {
            "SensitiveRegulationApi",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsRecordsListSearchResponse.class)})
    @RequestMapping(value = "sensitive/keyWord",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    MsRecordsListSearchResponse<List<MsSensitiveInfo>> getSenWordListByKeyWord(@RequestBody @ApiParam(value = "请求", required = true) BlackByKeyWordRequest request);
}
