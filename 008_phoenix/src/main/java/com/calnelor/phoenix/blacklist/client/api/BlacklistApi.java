/*
 * Maps Spring MVC routes for single blacklist entries: create, delete, query, update, import and
 * template download, plus a paged listing of one regulation's entries. Most operations take one
 * request-body model and return a response model, so the request shape lives in those models
 * rather than in path or query parameters. Under /blacklist, POST queries and PUT updates, while
 * GET is used only by the regulation listing and the template sub-paths.
 */
package com.calnelor.phoenix.blacklist.client.api;

import com.calnelor.phoenix.blacklist.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListInfoRequest;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.blacklist.client.model.MsBlackListTemplateResponse;
import com.calnelor.phoenix.blacklist.client.model.MsImportBlackListDataRequest;
import com.calnelor.phoenix.blacklist.client.model.MsOperationRequestParam;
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
 * Endpoints for individual blacklist entries. The black type and the caller (user, group and
 * organisations) travel in each request body; getBlackListByCollectId alone takes the tenant-id
 * placeholder of a type-level prefix.
 */
@Api(value = "blacklist", description = "the blacklist API")
public interface BlacklistApi {

    /**
     * Adds the entries in the body. The plural "/blacklists" keeps this route separate from the
     * POST on "/blacklist" (the query).
     */
    @ApiOperation(value = "新增黑名单信息", notes = "", response = MsBlackListResponse.class, tags = {"blacklist"})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklists",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse addBlackListInfo(
            @ApiParam(value = "request", required = true) @RequestBody MsAddBlackListInfo request);

    /**
     * Deletes the entries chosen in the body: the included ids, or with isAllSelected the entries
     * matching the conditions except the excluded ids.
     */
    @ApiOperation(value = "删除黑名单信息", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklists",
            produces = { "application/json" },
            method = RequestMethod.DELETE)
    MsBlackListResponse deleteBlackListInfo(
            @ApiParam(value = "request", required = true) @RequestBody MsOperationRequestParam request);

    /**
     * Search conditions travel in the MsBlackListInfoRequest body rather than in query parameters.
     * The route is shared with the PUT update, and only the verb separates the two.
     */
    @ApiOperation(value = "根据查询条件获取黑名单列表", notes = "", response = MsBlackListResultResponse.class, tags = {"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)
    })
    @RequestMapping(value = "/blacklist",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResultResponse getBlackListInfo(
            @ApiParam(value = "request", required = true) @RequestBody MsBlackListInfoRequest request);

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
     * The import is read as an MsImportBlackListDataRequest body through Spring's message
     * conversion, not as a multipart file part. The excel segment only names the route.
     */
    @ApiOperation(value = "导入黑名单数据", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklist/excel",
            produces = { "application/json" },
            method = RequestMethod.POST)
    MsBlackListResponse importBlackListData(
            @ApiParam(value = "request", required = true) @RequestBody MsImportBlackListDataRequest request);

    /**
     * Updates one entry: the body carries the entry and its new values.
     */
    @ApiOperation(value = "修改黑名单信息", notes = "", response = MsBlackListResponse.class, tags={"blacklist",})
    @ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)
    })
    @RequestMapping(value = "/blacklist",
            produces = { "application/json" },
            method = RequestMethod.PUT)
    MsBlackListResponse updateBlackListInfo(
            @ApiParam(value = "request", required = true) @RequestBody MsUpdateBlackListInfo request);

    @ApiOperation(value = "下载黑名单模板", notes = "", response = MsBlackListTemplateResponse.class, tags={"blacklist",})
    @RequestMapping(value = "/blacklist/template",
            produces = { "application/json" },
            method = RequestMethod.GET)
    MsBlackListTemplateResponse downloadBlackListTemplate();

}
