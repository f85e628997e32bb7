package com.calnelor.purconfig.client.api;

import com.calnelor.purconfig.client.model.config.ConfigItemRequest;
import com.calnelor.purconfig.client.model.config.ConfigItemResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The purchaser config service's config item API, as its Feign clients (PurconfigItemClient of
 * the pim, match and recog services) call it. No part holds the service itself, so the path
 * follows the operation name.
 */
@Api(value = "configItem", description = "the configItem API")
public interface ConfigItemApi {

    @ApiOperation(value = "查询配置项", notes = "", response = ConfigItemResponse.class, tags = {"ConfigItem",})
    @RequestMapping(value = "/configItem/getConfigItem",
        produces = {"application/json"},
        method = RequestMethod.POST)
    ConfigItemResponse getConfigItem(@ApiParam(value = "request", required = true) @RequestBody ConfigItemRequest request);
}
