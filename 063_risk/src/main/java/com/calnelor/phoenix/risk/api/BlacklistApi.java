/*
 * Declares the HTTP contract for individual blacklist entries: add, delete, query by collection
 * id, import, update and export. Each method is a POST bound to a JSON body and declared to
 * produce JSON, so a client whose Accept header rules out JSON gets a 406 from Spring. Paths here
 * start with a slash, unlike the relative paths in BlackCollectionApi; Spring joins both forms to
 * the implementing controller's prefix in the same way.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.client.model.MsAddBlackListInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackListResultResponse;
import com.calnelor.phoenix.risk.client.model.MsExportBlackRequest;
import com.calnelor.phoenix.risk.client.model.MsImportRecordListDataRequest;
import com.calnelor.phoenix.risk.client.model.MsUpdateBlackListInfo;
import com.calnelor.phoenix.risk.vo.MsBlackListQueryRequest;
import com.calnelor.phoenix.risk.vo.MsDeleteBlackRequest;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface BlacklistApi {

    /**
     * Add and delete sit under /blacklists with a plural segment while the other four use
     * /blacklist, so clients must use these exact strings; Spring does not match one form against
     * the other.
     */
    @ApiOperation(value = "新增黑名单明细信息", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklists/add",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse addBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody MsAddBlackListInfo msAddBlackListInfo);

    @ApiOperation(value = "删除黑名单明细信息", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklists/delete",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse deleteBlackListInfo(@ApiParam(value = "黑名单ids", required = true) @RequestBody MsDeleteBlackRequest msDeleteBlackRequest);


    /**
     * The collection id travels inside the JSON body, not the URL, so a GET to this path is
     * answered with 405 Method Not Allowed.
     */
    @ApiOperation(value = "根据集合id获取黑名单明细", nickname = "", notes = "", response = MsBlackListResultResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResultResponse.class)})
    @RequestMapping(value = "/blacklist/query",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResultResponse getBlackListByCollectId(@ApiParam(value = "请求条件", required = true) @RequestBody MsBlackListQueryRequest msBlackListQueryRequest);

    /**
     * The import data arrives as a JSON request body, not a multipart upload, so whatever the
     * import needs must be fields of MsImportRecordListDataRequest even though the path ends in
     * excel.
     */
    @ApiOperation(value = "导入黑名单明细数据", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/excel",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse importBlackListData(@ApiParam(value = "request", required = true) @RequestBody MsImportRecordListDataRequest msImportRecordListDataRequest);

    /**
     * Update is a separate endpoint from add and takes its own MsUpdateBlackListInfo shape, so the
     * two request bodies can change independently.
     */
    @ApiOperation(value = "修改黑名单明细信息", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/update",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse updateBlackListInfo(@ApiParam(value = "request", required = true) @RequestBody MsUpdateBlackListInfo msUpdateBlackListInfo);

    /**
     * Export is declared to produce JSON only, so its result comes back as a serialized
     * MsBlackListResponse.
     */
    @ApiOperation(value = "导出黑名单信息", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "/blacklist/export",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse exportBlacklist(@ApiParam(value = "request", required = true) @RequestBody MsExportBlackRequest msExportBlackRequest);

}
