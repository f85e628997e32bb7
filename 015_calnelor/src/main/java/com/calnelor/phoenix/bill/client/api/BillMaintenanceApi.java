/*
 * Declares a maintenance HTTP contract with one POST endpoint that takes filter conditions as a
 * JSON body and returns a SplitFailResponse, with Swagger metadata for generated API docs.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;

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
 * Swagger lists the endpoint under the Maintenance tag; the interface holds only mapping and
 * documentation, leaving the behavior to whichever class implements it.
 */
@Api(value = "Maintenance", description = "运维相关API")
public interface BillMaintenanceApi {


    /**
     * The two token schemes are only documented here, not checked. The request body is required by
     * default, so Spring rejects a call that has no body before the method runs.
     */
    @ApiOperation(value = "统计在线开票数量", nickname = "", notes = "", response = SplitFailResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")
    }, tags={ "Maintenance", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = SplitFailResponse.class) })
    @RequestMapping(value = "/maintenance/query-split-fail-list",
            produces = { "application/json" },
            method = RequestMethod.POST)
    SplitFailResponse querySplitFailList(@ApiParam(value = "查询在线开票数量" ,required=true )  @RequestBody FiltersConditionRequest filtersConditionRequest);
}
