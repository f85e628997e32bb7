/*
 * Exposes one tenant-scoped POST endpoint. It takes a TradeHeaderSimpleRequest body and the tenant
 * id from the URL path, and returns an OpenApiResponse typed as a list of TradeHeaderAPIData. Only
 * the mapping and documentation are declared here; an implementing class supplies the behavior.
 */
package com.calnelor.phoenix.casm.api;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.casm.model.otc.TradeHeaderAPIData;
import com.calnelor.phoenix.casm.model.otc.TradeHeaderSimpleRequest;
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

@Api(value = "openapi" , description = "外部调用")
public interface TradeHeaderOpenApi {

    @ApiOperation(value = "批量查询交易对手信息", response = Response.class, tags={ "otc", }
        , authorizations = {
            @Authorization(value = "x-access-token"),
            @Authorization(value = "X-Operation-Token")
        })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "通用的回复格式", response = Response.class) })
    @RequestMapping(value = "/{tenantId}/tradeheader/query",
            produces = { "application/json" },
            method = RequestMethod.POST)

    OpenApiResponse<List<TradeHeaderAPIData>> getTradeHeaders(
            @ApiParam(value = "批量查询交易对手信息" ,required=true )  @RequestBody TradeHeaderSimpleRequest tradeHeaderSimpleRequest,
            @ApiParam(value = "租户ID",required=true) @PathVariable Long tenantId);

}
