/*
 * Defines two maintenance POST endpoints, one changing a bill's status and one re-pushing a bill,
 * which accept the same ChangeBillStatusModel JSON body and return a Response.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.ChangeBillStatusModel;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface MaintanceManagerApi {
    @ApiOperation(value = "业务单状态变更", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "maintance" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/change/Bill/status",
            produces = { "application/json" }
    )
    Response changeBillStatus(@ApiParam(value = "请求体" ,required=true )  @RequestBody ChangeBillStatusModel model);

    /**
     * Reuses ChangeBillStatusModel, so the fields that identify a bill for a status change also
     * identify it for a re-push, and changing that model affects both endpoints.
     */
    @ApiOperation(value = "业务单重推接口", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "maintance" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bill/rePushBill",
            produces = { "application/json" }
    )
    Response rePushBill(@ApiParam(value = "请求体" ,required=true )  @RequestBody ChangeBillStatusModel model);

}
