package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListInfoRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.blacklist.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.blacklist.client.model.MsUpdateBlackListInfo;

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
 * Endpoints for individual blacklist entries. tenantId comes from the tenant-id placeholder of the
 * type-level prefix, because no mapping here declares it.
 */
@Api(value = "blacklist", description = "the blacklist API")
public interface BlacklistApi {

    /**
     * Adds entries to the collection named by regulation-id. The plural "/blacklists" keeps this
     * route separate from the GET on "/blacklist/regulation/{regulation-id}", independent of the
     * HTTP method.
     */
    @ApiOperation(value = "新增黑名单信息", notes = "", response = MsBlackListResponse.class, tags = {"blacklist"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklists/regulation/{regulation-id}",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse addBlackListInfo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @PathVariable(name = "regulation-id")@ApiParam("规则id") Long regulationId,
            @ApiParam(value = "request", required = true) @RequestBody MsAddBlackListInfo request);

    /**
     * Deletes the entries whose ids are given in the ids query parameter. The parameter is
     * required, so a request without it is rejected before the handler runs.
     */
    @ApiOperation(value = "删除黑名单信息", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklists",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsBlackListResponse deleteBlackListInfo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @ApiParam(value = "黑名单ids", required = true) @RequestParam List<Long> ids);

    /**
     * The filter criteria arrive in the request body as MsBlackListInfoRequest, not as query
     * parameters.
     */
    @ApiOperation(value = "根据查询条件获取黑名单列表", notes = "", response = MsBlackListResultResponse.class, tags = {"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)
    })
    @RequestMapping(value = "/blacklist",
            produces = { "application/json" },
            method = RequestMethod.GET)
    MsBlackListResultResponse getBlackListInfo(
            @PathVariable(name = "tenant-id") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody MsBlackListInfoRequest request);

    /**
     * Paged lookup inside one collection. pageNum, pageSize and companyName are all required by
     * Spring's default, so each must be sent; an empty companyName still counts as present.
     */
    @ApiOperation(value = "根据集合id获取黑名单", notes = "", response = MsBlackListResultResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)
    })
    @RequestMapping(value = "/blacklist/regulation/{regulation-id}",
            produces = { "application/json" },
            method = RequestMethod.GET)
    MsBlackListResultResponse getBlackListByCollectId(
            @PathVariable(name = "tenant-id") Long tenantId,
            @PathVariable(name = "regulation-id") @ApiParam("规则id")Long regulationId,
            @ApiParam("页码") @RequestParam Integer pageNum,
            @ApiParam("页大小") @RequestParam Integer pageSize,
            @ApiParam("公司名称") @RequestParam String companyName);

    /**
     * The import is described by the JSON body request, not by a multipart file part.
     */
    @ApiOperation(value = "导入黑名单数据", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklist/excel",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse importBlackListData(
            @PathVariable(name = "tenant-id") Long tenantId,
            @ApiParam(value = "request", required = true) @RequestBody MsImportRecordListDataRequest request);

    /**
     * Updates one entry. The path id selects the entry and the body carries the new values.
     */
    @ApiOperation(value = "修改黑名单信息", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklist/{id}",
            produces = { "application/json" },
            method = RequestMethod.PUT)
    MsBlackListResponse updateBlackListInfo(
            @PathVariable(name="tenant-id") Long tenantId,
            @ApiParam(value = "黑名单id", required = true) @PathVariable(name="id") Long id,
            @ApiParam(value = "request", required = true) @RequestBody MsUpdateBlackListInfo request);

}
