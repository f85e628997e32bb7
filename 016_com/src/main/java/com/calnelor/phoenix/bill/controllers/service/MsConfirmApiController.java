/*
 * Exposes bulk confirm and reject of bills as REST endpoints implementing ConfirmApi. Each method
 * passes the page's filter conditions and the caller's role straight to BillConfirmService and
 * returns its Response unchanged.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.phoenix.bill.client.api.ConfirmApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.services.BillConfirmService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsConfirmApiController implements ConfirmApi {

    @Autowired
    private BillConfirmService confirmService;

    /**
     * role is a required query parameter documented as AR or AP; it is passed through unchecked,
     * so any validation rests with BillConfirmService.
     */
    @Override
    public Response confirmBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions, @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam(value = "role", required = true) String role) {
        return confirmService.confirmBillByCondition(conditions, role);
    }

    /**
     * Mirrors confirmBillByCondition, with the same body and role, but asks the service to reject
     * the matching bills.
     */
    @Override
    public Response rejectBillByCondition(@ApiParam(value = "页面的筛选条件", required = true) @RequestBody BillRequest conditions, @NotNull @ApiParam(value = "AR or AP", required = true) @RequestParam(value = "role", required = true) String role) {
        return confirmService.rejectBillByCondition(conditions, role);
    }
}
