/*
 * Defines, as a Spring MVC and Swagger-annotated interface, one HTTP contract: a JSON POST that
 * refreshes goods information on a settlement bill and returns the framework's Response.
 */
package com.calnelor.phoenix.taxcode.client.api;

import com.calnelor.phoenix.taxcode.client.model.RefreshGoodsRequest;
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

@Api(value = "external", description = "the external API")
public interface ExternalApi  {

    @ApiOperation(value = "刷新结算单商品信息", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags={ "External" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/external/refreshBillGoodsInfo",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    Response refreshBillGoodsInfo(@ApiParam(value = "刷新结算单商品请求信息" )  @RequestBody RefreshGoodsRequest refreshGoodsRequest);

}
