/*
 * Declares one POST endpoint for an aggregated data-completion query over business orders,
 * answered reactively with an OpenApiResponse.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import reactor.core.publisher.Mono;

public interface BizorderCompletionQueryApi {

    /**
     * The body has no fixed model: any JSON object whose values are string arrays binds into the
     * map, so the accepted keys are decided entirely by the implementing method. As in
     * BillAbandonApi, the Authorization entries only document the two token headers in Swagger and
     * enforce nothing.
     */
    @RequestMapping(value = "/action/data-completion-query",produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "业务单补全聚合查询[YL21013]", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
        }, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = com.calnelor.xplatframework.model.Response.class) })
    Mono<OpenApiResponse> completionDataQuery(@ApiParam(value = "业务单补全聚合查询请求")  @RequestBody Map<String, List<String>> body);
}
