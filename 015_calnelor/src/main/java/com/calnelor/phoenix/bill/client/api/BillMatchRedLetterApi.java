/*
 * Defines an HTTP contract for matching bills to red-letter confirmation forms in batches, using
 * Spring MVC mapping annotations and Swagger annotations for the API docs; an implementing class
 * supplies the behavior.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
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

/**
 * The value here matches the operation's tag, so generated docs group the endpoint under one name.
 */
@Api(value = "BillMatchRedLetterApi", description = "红字确认单绑定")
public interface BillMatchRedLetterApi {
    /**
     * The JSON request body is required, and the docs declare the x-access-token authorization.
     */
    @ApiOperation(value = "批量匹配红字确认单", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillMatchRedLetterApi", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billMatchRedLetter/onBatchManualMatch",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response onBatchManualMatch(@ApiParam(value = "请求体", required = true) @RequestBody ManualMatchResultRequest body);
}
