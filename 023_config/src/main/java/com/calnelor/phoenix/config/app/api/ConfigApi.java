/*
 * Declares the HTTP contract for business-rule configuration: querying rules, saving them, reading
 * a user's temporary configuration, querying a summary and deleting. Each method maps a POST with
 * a JSON request body to a JSON response. Swagger annotations document each one under the
 * SellerConfig tag with an x-access-token authorization. These paths sit at the root with no
 * shared prefix, unlike the other config interfaces in this package. The interface holds no state
 * and requires no call order, and its request and response models come from a client model
 * package.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.MsConfigAddRequest;
import com.calnelor.seller.config.client.model.MsConfigDeleteRequst;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.model.MsConfigSummaryResponse;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.model.MsTmpConfigResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "config", description = "the config API")
public interface ConfigApi {

    /**
     * Reads business-rule configuration that matches the query body. queryConfigSummary takes the
     * same MsConfigQueryRequest type, so one request object can drive both the full query and the
     * summary query.
     */
    @ApiOperation(value = "查询业务规则配置", nickname = "", notes = "", response = MsConfigResponse.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfig",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = MsConfigResponse.class) })
    @RequestMapping(value = "/queryConfig",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsConfigResponse queryConfig(@ApiParam(value = "查询业务规则配置" ,required=true )  @RequestBody MsConfigQueryRequest body);

    /**
     * Saves business-rule configuration from an add request. The return type is written fully
     * qualified but is the same MsResponse imported above, which deleteConfig also returns.
     */
    @ApiOperation(value = "保存业务规则配置", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfig",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/saveConfig",
        produces = "application/json", 
        method = RequestMethod.POST)
    com.calnelor.seller.config.client.model.MsResponse saveConfig(@ApiParam(value = "保存业务规则配置" ,required=true )  @RequestBody MsConfigAddRequest body);

    /**
     * Looks up the temporary configuration held for a user. Unlike the other methods here, the
     * body is a single ConfigItemDTO rather than a request wrapper type.
     */
    @ApiOperation(value = "查询用户下临时的配置", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfig",  })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/queryTempConfig",
        produces = "application/json", 
        method = RequestMethod.POST)
    MsTmpConfigResponse queryTempConfig(@ApiParam(value = "查询用户下临时的配置" ,required=true )  @RequestBody ConfigItemDTO body);

    /**
     * Returns a summary form of the business rules for the same MsConfigQueryRequest that
     * queryConfig accepts.
     */
    @ApiOperation(value = "查询业务规则摘要", nickname = "", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfig",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsConfigResponse.class) })
    @RequestMapping(value = "/queryConfigSummary",
            produces = "application/json",
            method = RequestMethod.POST)
    MsConfigSummaryResponse queryConfigSummary(@ApiParam(value = "查询业务规则摘要" ,required=true )  @RequestBody MsConfigQueryRequest body);

    /**
     * Deletes the configuration described by the delete request and answers with the shared
     * MsResponse.
     */
    @ApiOperation(value = "配置删除", nickname = "", notes = "", response = MsConfigResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "SellerConfig",  })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = MsConfigResponse.class) })
    @RequestMapping(value = "/deleteConfig",
            produces = "application/json",
            method = RequestMethod.POST)
    com.calnelor.seller.config.client.model.MsResponse deleteConfig(@ApiParam(value = "配置删除" ,required=true )  @RequestBody MsConfigDeleteRequst body);

}
