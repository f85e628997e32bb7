/*
 * REST endpoints that confirm or reject bills matching the page's filter conditions. Each call
 * passes the request body and the role query parameter, described as AR or AP, straight to
 * BillConfirmService and returns its Response unchanged.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.ConfirmApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.core.service.BillConfirmService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class ConfirmApiController implements ConfirmApi {

    @Autowired
    private BillConfirmService confirmService;

    @Override
    public Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                      @NotNull @ApiParam(value = "AR or AP",required = true) @RequestParam(value = "role", required = true) String role) {
        // The role string goes to the service as given; no mapping or check of its value happens
        // here.
        return confirmService.confirmBillByCondition(conditions, role);
    }

    @Override
    public Response rejectBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                     @NotNull @ApiParam(value = "AR or AP",required = true) @RequestParam(value = "role", required = true) String role) {
        // This mirrors the confirm endpoint with the same two inputs, so any change to one
        // signature usually belongs in both.
        return confirmService.rejectBillByCondition(conditions, role);
    }
}
