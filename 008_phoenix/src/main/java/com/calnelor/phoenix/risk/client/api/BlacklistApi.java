/*
 * Declares the Spring MVC mappings for individual blacklist entries. Each operation is keyed by a
 * required tenant-id query parameter, except export, which takes only a request body. Adding,
 * importing and exporting are POSTs with JSON bodies, and updating is a PUT that combines an
 * MsUpdateBlackListInfo body with the entry id from the path. Deleting takes the ids as a query
 * list. Paths mix the /blacklists and /blacklist prefixes, so a route must be matched exactly.
 * Paged lookup by regulation-id requires pageNo, pageSize and companyName, since @RequestParam
 * defaults to required when no flag is set. Every operation is declared to return a response
 * object.
 */
package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListInfoRequest;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateBlackListInfo;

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
 * risk
 */
@Api(value = "blacklist", description = "the blacklist API")
public interface BlacklistApi {

    /**
     * 新增黑名单信息
     *
     * @param request
     * @param regulationId 黑名单
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "新增黑名单信息", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklists/regulation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse addBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody MsAddBlackListInfo request,
                                         @RequestParam(value = "tenant-id") Long tenantId);

    /**
     * 删除黑名单信息
     *
     * @param ids
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "删除黑名单信息", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklists",
            produces = {"application/json"},
            method = RequestMethod.DELETE)
    MsBlackListResponse deleteBlackListInfo(@ApiParam(value = "黑名单ids", required = true) @RequestParam List<Long> ids,
                                            @RequestParam(value = "tenant-id") Long tenantId);

    /**
     * 根据查询条件获取黑名单列表
     *
     * @param request
     * @param tenantId
     * @return MsBlackListResultResponse
     */
    @ApiOperation(value = "根据查询条件获取黑名单列表", notes = "", response = MsBlackListResultResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)})
    @RequestMapping(value = "/blacklist",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsBlackListResultResponse getBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody MsBlackListInfoRequest request,
                                               @RequestParam(value = "tenant-id") Long tenantId);


    /**
     * 根据集合id获取黑名单
     *
     * @param regulationId
     * @param tenantId
     * @param pageNo
     * @param pageSize
     * @param companyName
     * @return MsBlackListResultResponse
     */
    @ApiOperation(value = "根据集合id获取黑名单", notes = "", response = MsBlackListResultResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)})
    @RequestMapping(value = "/blacklist/regulation/{regulation-id}",
            produces = {"application/json"},
            method = RequestMethod.GET)
    MsBlackListResultResponse getBlackListByCollectId(@RequestParam(value = "tenant-id") Long tenantId,
                                                      @ApiParam(value = "规则id") @PathVariable(value = "regulation-id") Long regulationId,
                                                      @ApiParam(value = "页码") @RequestParam Integer pageNo,
                                                      @ApiParam(value = "页大小") @RequestParam Integer pageSize,
                                                      @ApiParam(value = "公司名称") @RequestParam String companyName);


    /**
     * 导入黑名单数据
     *
     * @param request
     * @param tenantId
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "导入黑名单数据", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/excel",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse importBlackListData(@ApiParam(value = "request", required = true) @RequestBody MsImportRecordListDataRequest request,
                                            @RequestParam(value = "tenant-id") Long tenantId);


    /**
     * 修改黑名单信息
     *
     * @param request
     * @param tenantId
     * @param id
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "修改黑名单信息", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/{id}",
            produces = {"application/json"},
            method = RequestMethod.PUT)
    MsBlackListResponse updateBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody MsUpdateBlackListInfo request,
                                            @RequestParam(value = "tenant-id") Long tenantId,
                                            @ApiParam(value = "黑名单id", required = true) @PathVariable(value = "id") Long id);

    /**
     * Takes no tenant-id parameter, so whatever scoping the export needs must come from the
     * MsExportBlackRequest body. It returns an MsBlackListResponse, the same type the write
     * operations use.
     */
    @ApiOperation(value = "导出黑名单信息", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/export",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse exportBlacklist(@ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest request);

}
