/*
 * Declares the HTTP contract for seller-side configuration rules: querying, saving, deleting and
 * exporting rule configurations, reading rule detail items and matching system rules, checking
 * real-time inventory and listing object types per tenant. Spring MVC annotations fix each path,
 * verb and JSON output, and Swagger annotations document the operations and their token
 * authorization. The interface holds no state or logic; whatever implements it supplies the
 * behaviour.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequstWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsGroupTypeResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.QueryInventoryRequest;
import com.calnelor.seller.config.client.model.QueryInventoryResult;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Swagger groups every operation below under this API. Most are tagged ConfigDefinitions, the
 * export is tagged configImport, and the object-type listing has no operation annotation at all.
 */
@Api(value = "sellerConfig", description = "销项配置合并规则API")
public interface ConfigApi {

    /**
     * Spring deserializes the JSON body into the user-info variant of the query request. The
     * export and queryConfigRuleItemListByItemName below take the same type, so changing it
     * touches all three endpoints.
     */
    @ApiOperation(value = "用户查询配置", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsConfigResponse.class)})
    @RequestMapping(value = "/config/queryConfigRule", produces = {"application/json"}, method = RequestMethod.POST)
    public MsConfigResponse queryConfigRule(@ApiParam(value = "用户查询配置") @RequestBody MsConfigQueryRequestWithUserInfo msConfigQueryRequest);

    /**
     * Unlike queryConfigRule, this takes the plain query request and answers with the generic
     * MsResponse rather than MsConfigResponse.
     */
    @ApiOperation(value = "查询匹配的所有规则", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsResponse.class)})
    @RequestMapping(value = "/config/queryAllSysConfig", produces = {"application/json"}, method = RequestMethod.POST)
    public MsResponse queryAllSysConfig(@ApiParam(value = "查询匹配的所有规则") @RequestBody MsConfigQueryRequest msConfigQueryRequest);

    /**
     * Saving takes the add request with user information and returns the same generic MsResponse
     * as queryAllSysConfig and deleteConfig.
     */
    @ApiOperation(value = "保存主配置信息", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsResponse.class)})
    @RequestMapping(value = "/config/saveConfigRule", produces = {"application/json"}, method = RequestMethod.POST)
    public MsResponse saveConfigRule(@ApiParam(value = "新增请求") @RequestBody MsConfigAddRequestWithUserInfo msConfigAddRequest);

    /**
     * Detail items use a separate item query request rather than one of the user-info request
     * types, and come back as MsConfigItemResponse.
     */
    @ApiOperation(value = "查询配置明细", notes = "", response = MsConfigItemResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsConfigItemResponse.class)})
    @RequestMapping(value = "/config/queryConfigDetailRule", produces = {"application/json"}, method = RequestMethod.POST)
    public MsConfigItemResponse queryConfigDetailRule(@ApiParam(value = "查询配置明细") @RequestBody MsConfigItemQueryRequest msConfigItemQueryRequest);


    /**
     * Deletion is mapped to POST rather than HTTP DELETE, and the whole delete request is sent as
     * the JSON body.
     */
    @ApiOperation(value = "配置删除", notes = "", response = MsResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsResponse.class)})
    @RequestMapping(value = "/config/deleteConfig", produces = {"application/json"}, method = RequestMethod.POST)
    public MsResponse deleteConfig(@ApiParam(value = "查询配置明细") @RequestBody MsConfigDeleteRequstWithUserInfo msConfigDeleteRequstWithUserInfo);

    /**
     * Inventory sits under /configDevice rather than /config. The body has no ApiParam, so Swagger
     * shows no description for it, and the result is a Response wrapping a list of
     * QueryInventoryResult.
     */
    @ApiOperation(value = "查询实时库存", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "ConfigDefinitions", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询响应", response = Response.class) })
    @RequestMapping(value = "/configDevice/queryInventory",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response<List<QueryInventoryResult>>  queryInventory(@RequestBody QueryInventoryRequest queryInventoryRequest);


    /**
     * Export takes the same user query request as queryConfigRule. The raw, unparameterized
     * Response type leaves its payload untyped at compile time.
     */
    @ApiOperation(value = "查询配置导出结果", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags={ "configImport", 				})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询结果", response = Response.class) })
    @RequestMapping(value = "/config/export",
            produces = { "application/json" },
            method = RequestMethod.POST)
    public Response exportConfig(@ApiParam("用户查询配置") @RequestBody MsConfigQueryRequestWithUserInfo request);


    /**
     * This is the only GET here, and the tenant id comes from the URL path. For example, GET
     * /config/obj-type/list/42 binds tenantId to 42, while a non-numeric segment cannot convert to
     * Long, so Spring rejects the request before the method runs.
     */
    @RequestMapping(value = "/config/obj-type/list/{tenantId}",
            produces = { "application/json" },
            method = RequestMethod.GET)
    MsGroupTypeResponse queryObjTypeList(@PathVariable(value = "tenantId") Long tenantId);

    /**
     * Shares the user query request type with queryConfigRule and exportConfig, but returns a
     * Response wrapping a list of MsConfigBean instead of MsConfigResponse.
     */
    @ApiOperation(value = "查询指定的配置项", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")}, tags = {
            "ConfigDefinitions",})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "查询响应", response = MsConfigResponse.class)})
    @RequestMapping(value = "/config/queryConfigRuleItemListByItemName", produces = {"application/json"}, method = RequestMethod.POST)
    public Response<List<MsConfigBean>> queryConfigRuleItemListByItemName(@ApiParam(value = "用户查询配置") @RequestBody MsConfigQueryRequestWithUserInfo msConfigQueryRequest);
}
