/*
 * Provides maintenance operations on bills through BillMaintenanceService: listing bills whose
 * split failed, filtered by a generic filter-condition body, and re-sending abandoned sales bills
 * for distribution. The second operation declares its own HTTP mapping and Swagger metadata here,
 * while the first inherits its mapping from BillMaintenanceApi. Response here is the distribute
 * client model, not the framework Response used by the sibling controllers.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.distribute.client.model.Response;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.api.BillMaintenanceApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.SplitFailResponse;
import com.calnelor.phoenix.bill.core.service.BillMaintenanceService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@MsPhoenixBillApi
@RestController
public class BillMaintenanceApiController implements BillMaintenanceApi {

    @Autowired
    private BillMaintenanceService billMaintenanceService;

    /**
     * The service method is named queryFailList; the filter body is passed through without checks.
     */
    @Override
    public SplitFailResponse querySplitFailList(@ApiParam(value = "查询在线开票数量", required = true)@RequestBody FiltersConditionRequest filtersConditionRequest) {
        return billMaintenanceService.queryFailList(filtersConditionRequest);
    }

    /**
     * Mapped here as a POST to /maintenance/send-distribute-bill-abandon that produces JSON, and
     * documented with two token authorizations under the Maintenance tag.
     */
    @ApiOperation(value = "下发已删除的业务单", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags = {"Maintenance"})
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/maintenance/send-distribute-bill-abandon",
        produces = {"application/json"},
        method = RequestMethod.POST)
    Response sendDistributeBillAbandon(@ApiParam(value = "下发已删除的业务单",required = true)  @RequestHeader(value="userInfo")String userInfo, @RequestBody Long[] salesbillIds){
        // The userInfo header is required by default, so a request without it fails before this
        // line; the raw header string goes to the service together with the posted array of sales
        // bill ids.
        return billMaintenanceService.sendDistributeBillAbandon(userInfo, salesbillIds);
    }
}
