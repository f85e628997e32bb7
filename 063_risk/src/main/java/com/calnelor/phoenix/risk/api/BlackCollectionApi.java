/*
 * Declares the HTTP contract for blacklist collections: query, add, delete, modify and a keyword
 * check. Every method is a POST that reads a JSON body through @RequestBody and declares JSON
 * output. A controller that implements the interface inherits these mappings and supplies only the
 * logic. The interface has no type-level mapping, so each relative path such as black/query is
 * joined to whatever prefix the implementing class declares. Swagger annotations only shape the
 * generated docs and do not change what is serialized.
 */
package com.calnelor.phoenix.risk.api;

import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackResult;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.phoenix.risk.vo.BlackByKeyWordRequest;
import com.calnelor.phoenix.risk.vo.MSBlackQueryRequest;
import com.calnelor.phoenix.risk.vo.MsBlackDeleteRequest;
import com.calnelor.phoenix.risk.vo.MsModifyBlackRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface BlackCollectionApi {

    @ApiOperation(value = "查询当前用可以使用的全部黑名单集合", nickname = "", notes = "", response = MsRecordListCollectsResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)})
    @RequestMapping(value = "black/query",
            produces = "application/json",
            method = RequestMethod.POST)
    Response<MsBlackResult> queryBlackListCollects(@RequestBody MSBlackQueryRequest msBlackQueryRequest);

    @ApiOperation(value = "新增黑名单集合信息", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/add",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse addBlackCollectionInfo(@ApiParam(value = "request", required = true) @RequestBody MsAddBlackCollectInfo msAddBlackCollectInfo);

    /**
     * Documented with the parameter label ids; its body type MsBlackDeleteRequest is not the
     * MsDeleteBlackRequest used by the per-entry delete in BlacklistApi, so the two delete
     * endpoints take different shapes.
     */
    @ApiOperation(value = "删除黑名单规则", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/delete",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse deleteAllBlackCollectionInfo(@ApiParam(value = "ids", required = true) @RequestBody MsBlackDeleteRequest msDeleteBlackRequest);

    @ApiOperation(value = "修改黑名单", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/modify",
            produces = "application/json",
            method = RequestMethod.POST)
    MsBlackListResponse modifyBlackCollection(@ApiParam(value = "request", required = true) @RequestBody MsModifyBlackRequest msModifyBlackRequest);

    /**
     * Uses the MediaType constant, which equals the literal application/json used by the other
     * methods, so content negotiation is the same; its summary says it checks whether the input
     * matches a dishonest company.
     */
    @ApiOperation(value = "判断是不是包含失信公司", nickname = "", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/query-keyword",
            produces = MediaType.APPLICATION_JSON_VALUE,
            method = RequestMethod.POST)
    MsBlackListResponse getBlackListByKeyWord(@RequestBody @ApiParam(value = "请求", required = true) BlackByKeyWordRequest request);

}
