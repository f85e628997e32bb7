/*
 * Confirms or rejects bills in bulk by a page filter condition, passing the BillRequest body
 * together with the required role query parameter to BillConfirmService. Both endpoints take
 * identical inputs and differ only in which service method they call.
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

@MsPhoenixBillApi
@RestController
public class MsConfirmApiController implements ConfirmApi {

    @Autowired
    private BillConfirmService confirmService;

    /**
     * role must be supplied as a query parameter; its value, documented as AR or AP, is not
     * checked in this class and reaches the service unchanged.
     */
    @Override
    public Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                   @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam(value = "role", required = true) String role) {
        return confirmService.confirmBillByCondition(conditions, role);
    }

    @Override
    public Response rejectBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions,
                                          @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam(value = "role", required = true) String role) {
        return confirmService.rejectBillByCondition(conditions, role);
    }
}
