/*
 * Declares two JSON POST endpoints that a Spring controller gets by implementing this interface:
 * one reads a config's detail items and one saves them. Both are described to Swagger under the
 * SellerConfigItem tag with the x-access-token authorization. The two endpoints return different
 * envelopes. The query wraps its list in the framework Response. The save returns the seller
 * config client's MsResponse.
 */
package com.calnelor.phoenix.config.app.api;

import com.calnelor.seller.config.client.model.ConfigItemDTO;
import com.calnelor.seller.config.client.model.ConifgItemDataDTO;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Config detail (config item) endpoints, POST with a JSON body. The config id of the query is the
 * whole body.
 */
@Api(value = "configItem", description = "the configItem API")
public interface ConfigitemApi {

    @ApiOperation(value = "查询配置明细", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigItem",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/queryConfigItem",
        produces = "application/json",
        method = RequestMethod.POST)
    Response<List<ConifgItemDataDTO>> queryConfigItem(@ApiParam(value = "查询配置明细" ,required=true )  @RequestBody String configId);

    /**
     * The body is parsed from JSON into the client's ConfigItemDTO. Callers read an MsResponse
     * here, not the generic Response that the query endpoint returns.
     */
    @ApiOperation(value = "保存配置明细", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "SellerConfigItem",  })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/saveConfigItem",
        produces = "application/json",
        method = RequestMethod.POST)
    MsResponse saveConfigItem(@ApiParam(value = "保存配置明细" ,required=true )  @RequestBody ConfigItemDTO body);
}
