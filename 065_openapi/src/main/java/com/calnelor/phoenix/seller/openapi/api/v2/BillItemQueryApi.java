/*
 * Declares the paged line-item query for business orders: a POST with a BizOrderPageQueryRequest
 * JSON body, answered synchronously with a BizOrderItemPageV2Response.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.phoenix.bill.client.model.openv2.BizOrderItemPageV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderPageQueryRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * <pre>
 * BillItemQueryApi
 * </pre>
 */
public interface BillItemQueryApi {

    /**
     * Spring normalizes the missing leading slash, so this resolves to action/query under whatever
     * base path the controller adds. BillQueryApi declares the same relative path and method for
     * its batch query; if both were served under one base path, Spring would reject the duplicate
     * mapping at startup.
     */
    @PostMapping(value ="action/query",produces = { "application/json" })
    @ApiOperation(value = "业务单明细查询[YL21016]", notes = "", response = Response.class, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    BizOrderItemPageV2Response queryItemPage(@ApiParam(value = "抛消息的头信息") @RequestBody BizOrderPageQueryRequest request);
}
