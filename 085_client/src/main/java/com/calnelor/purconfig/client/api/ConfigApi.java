/*
 * Declares two POST endpoints under /config as a Spring MVC mapped interface. Each takes its
 * request as a JSON body and answers JSON. The Swagger annotations only describe the endpoints for
 * the generated docs. The two calls differ in how much of the result's type they fix.
 */
package com.calnelor.purconfig.client.api;

import com.calnelor.purconfig.client.model.MsGeneralResponse;
import com.calnelor.purconfig.client.model.MsGetRecogExtFieldRequest;
import com.calnelor.purconfig.client.model.MsGetRuleContentDataByServiceRequest;
import com.calnelor.purconfig.client.model.Response;
import com.calnelor.purconfig.client.model.cfg.CfgDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The purchaser config service's rule API, as its Feign clients (ConfigServiceClient, the recog
 * service's PurconfigClient) call it. No part holds the service itself, so the paths follow the
 * operation names.
 */
@Api(value = "config", description = "the config API")
public interface ConfigApi {

    /**
     * The reply is a MsGeneralResponse whose result is a plain Object, so callers must cast it
     * themselves. In RuleTriggerActionServiceTest, the result is a list holding one map per rule.
     */
    @ApiOperation(value = "按服务与触发点查询规则内容", notes = "", response = MsGeneralResponse.class, tags = {"Config",})
    @RequestMapping(value = "/config/getRuleContentDataByService",
        produces = {"application/json"},
        method = RequestMethod.POST)
    MsGeneralResponse getRuleContentDataByService(@ApiParam(value = "request", required = true) @RequestBody MsGetRuleContentDataByServiceRequest request);

    /**
     * Here the result is typed as a list of CfgDto name and value pairs, so Jackson builds each
     * element directly and callers need no cast.
     */
    @ApiOperation(value = "查询影像采集扩展字段", notes = "", response = Response.class, tags = {"Config",})
    @RequestMapping(value = "/config/getRecogExtField",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response<List<CfgDto>> getRecogExtField(@ApiParam(value = "request", required = true) @RequestBody MsGetRecogExtFieldRequest request);
}
