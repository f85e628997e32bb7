/*
 * Declares the Spring MVC mappings for blacklist rule collections: listing, creating, deleting and
 * updating rules, and binding or unbinding rules and organisations in batches. The paths carry no
 * leading slash, and three operations share black/regulation, told apart only by GET, POST and
 * DELETE. Every operation except the keyword lookup requires a tenant-id request parameter. Batch
 * binding and unbinding send their id lists as the JSON request body, while delete sends ids as a
 * query parameter. The listing returns Response<MsBlackResult> and the other operations return
 * MsBlackListResponse. Its pageNo, pageSize, sysOrgId and blackName parameters are optional.
 */
package com.calnelor.phoenix.risk.client.api;

import com.calnelor.phoenix.risk.client.model.MsAddBlackCollectInfo;
import com.calnelor.phoenix.risk.client.model.MsBlackByKeyWordRequest;
import com.calnelor.phoenix.risk.client.model.MsBlackListResponse;
import com.calnelor.phoenix.risk.client.model.MsBlackResult;
import com.calnelor.phoenix.risk.client.model.MsRecordListCollectsResponse;
import com.calnelor.xplatframework.model.Response;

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
public interface BlackCollectionApi {

    /**
     * 查询当前用可以使用的全部黑名单集合
     *
     * @param sysOrgIds
     * @return MsRecordListCollectsResponse
     */
    @ApiOperation(value = "查询当前用可以使用的全部黑名单集合", notes = "", response = MsRecordListCollectsResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsRecordListCollectsResponse.class)})
    @RequestMapping(value = "black/regulation",
            produces = {"application/json"},
            method = RequestMethod.GET)
    Response<MsBlackResult> queryBlackListCollects(@RequestParam(value = "sysOrgId", required = false) Long sysOrgId, @RequestParam(value = "blackName", required = false) String blackName,
                                                   @RequestParam(value = "tenant-id") Long tenantId,
                                                   @RequestParam(value = "pageNo", required = false) Integer pageNo, @RequestParam(value = "pageSize", required = false) Integer pageSize
    );

    /**
     * 新增黑名单集合信息
     *
     * @param request
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "新增黑名单集合信息", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/regulation",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse addBlackCollectionInfo(@ApiParam(value = "request", required = true) @RequestBody MsAddBlackCollectInfo request,
                                               @RequestParam(value = "tenant-id") Long tenantId
    );


    /**
     * 删除黑名单规则
     *
     * @param tenantId
     * @param id       规则id
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "删除黑名单规则", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/regulation",
            produces = {"application/json"},
            method = RequestMethod.DELETE)
    MsBlackListResponse deleteAllBlackCollectionInfo(@RequestParam(value = "ids") List<Long> ids,
                                                     @RequestParam(value = "tenant-id") Long tenantId
    );


    /**
     * 修改黑名单
     *
     * @param request
     * @param tenantId
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "修改黑名单", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/regulation/{id}",
            produces = {"application/json"},
            method = RequestMethod.PUT)
    MsBlackListResponse modifyBlackCollection(@ApiParam(value = "request", required = true) @RequestBody MsAddBlackCollectInfo request,
                                              @RequestParam(value = "tenant-id") Long tenantId,  @PathVariable(value = "id") Long id);


    /**
     * 把黑名单规则批量应用到组织
     *
     * @param collectIds
     * @param tenantId
     * @param sysOrgCode
     * @param sysOrgId
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "把黑名单规则批量应用到组织", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/apply-org",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse batchApplyCollectionToOrg(@ApiParam(value = "collectIds", required = true) @RequestBody List<Long> collectIds,
                                                  @RequestParam(value = "tenant-id") Long tenantId, @RequestParam(value = "sysOrgCode") String sysOrgCode,
                                                  @RequestParam(value = "sysOrgId") Long sysOrgId);


    /**
     * 批量从使用组织的公司解除黑名单规则
     *
     * @param collectIds
     * @param tenantId
     * @param sysOrgId
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "批量从使用组织的公司解除黑名单规则", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/unbind-org",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse batchUnbindBlackCollection(@ApiParam(value = "collectIds", required = true) @RequestBody List<Long> collectIds,
                                                   @RequestParam(value = "tenant-id") Long tenantId,

                                                   @RequestParam(value = "sysOrgId") Long sysOrgId);


    /**
     * 批量从使用组织的公司解除黑名单规则
     *
     * @param sysOrgIds
     * @param tenantId
     * @param collectId
     * @return MsBlackListResponse
     */
    @ApiOperation(value = "批量从使用组织的公司解除黑名单规则", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/unbind-black",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse batchUnbindBlackOrg(@ApiParam(value = "sysOrgIds", required = true) @RequestBody List<Long> sysOrgIds,
                                            @RequestParam(value = "tenant-id") Long tenantId,

                                            @RequestParam(value = "collectId") Long collectId);

    /**
     * Unlike the other operations, this one takes no tenant-id parameter, so everything the lookup
     * needs travels in the MsBlackByKeyWordRequest body. POST is used so that body can be sent.
     */
    @ApiOperation(value = "判断是不是包含失信公司", notes = "", response = MsBlackListResponse.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "返回对象", response = MsBlackListResponse.class)})
    @RequestMapping(value = "black/query-keyword",
            produces = {"application/json"},
            method = RequestMethod.POST)
    MsBlackListResponse getBlackListByKeyWord(@ApiParam(value = "request", required = true) @RequestBody MsBlackByKeyWordRequest request);

}
