/*
 * Declares batch confirm and batch reject endpoints for bills. Both take the page's filter
 * conditions as a BillRequest body plus a role query parameter documented as AR or AP. The two
 * share identical parameters and differ only in path, so the same filter can be sent to either
 * confirm or reject the matching bills.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "confirm", description = "the confirm API")
public interface ConfirmApi {

    /**
     * role is a required query parameter, and Spring answers a request without it with a 400. It
     * is a plain String, so the AR or AP values are only documented here, not enforced by the
     * type.
     */
    @ApiOperation(value = "按条件批量确认", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "BillConfirm", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/confirm/confirmBillByCondition",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件" ,required=true ) @RequestBody BillRequest billRequest,
                                    @ApiParam(value = "AR or AP",required=true) @NotNull @RequestParam(value = "role", required = true) String role);

    /**
     * Mirrors confirmBillByCondition with the same filter and role contract, but rejects the
     * matching bills instead of confirming them.
     */
    @ApiOperation(value = "按条件批量驳回", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "BillConfirm", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/confirm/rejectBillByCondition",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response rejectBillByCondition(@ApiParam(value = "页面的筛选条件" ,required=true ) @RequestBody BillRequest billRequest,
                                    @ApiParam(value = "AR or AP",required=true) @NotNull @RequestParam(value = "role", required = true) String role);
}
