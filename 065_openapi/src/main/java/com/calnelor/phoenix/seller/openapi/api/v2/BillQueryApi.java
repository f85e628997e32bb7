/*
 * Serves business order headers in two ways. A single order is looked up by GET, with its request
 * fields bound from query parameters. A batch of order headers is found through a paged POST body
 * and returned as BizQueryRep.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.phoenix.bill.client.model.openv2.QuerySingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.BizQueryRep;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * BillQueryApi
 * </pre>
 */
public interface BillQueryApi {

    @GetMapping(produces = { "application/json" })
    @ApiOperation(value = "业务单单张查询[YL21005]", notes = "", response = Response.class, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) 
    })
    OpenApiResponse querySingle(@ApiParam(value = "抛消息的头信息") QuerySingleRequest request, BindingResult bindingResult);

    /**
     * Takes the same BizOrderPageQueryRequest as the line-item query but returns header-level
     * BizQueryRep. Unlike querySingle it has no BindingResult, so malformed JSON fails before the
     * method runs.
     */
    @PostMapping(value ="action/query", produces = { "application/json" })
    @ApiOperation(value = "业务单批量主信息查询[YL21019]", notes = "", response = Response.class, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) 
    })
    BizQueryRep queryBatch(@ApiParam(value = "抛消息的头信息") @RequestBody BizOrderPageQueryRequest request);

}
