/*
 * Provides one maintenance endpoint that takes a JSON array of auto-split log ids and asks
 * BillAutoSplitLogService to reprocess them, returning the service's Response as it is.
 */
package com.calnelor.phoenix.bill.controllers.app;

import com.calnelor.phoenix.bill.configuration.annotation.PhoenixBillApiV1;
import com.calnelor.phoenix.bill.services.BillAutoSplitLogService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@PhoenixBillApiV1
public class SaMaintenanceController {
    @Autowired
    private BillAutoSplitLogService billAutoSplitLogService;

    @ApiOperation(
            value = "单据重新拆票",
            notes = "",
            response = Response.class,
            authorizations = {
                    @Authorization(value = "x-access-token")
            },
            tags = {"SaMaintenance"})
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "统一返回",
                            response = Response.class
                    )
            })
    @PostMapping(
            value = "/dealFailAutoSplitLog",
            produces = {"application/json"}
    )
    public Response dealFailAutoSplitLog(@RequestBody @ApiParam(value = "单据重新拆票", required = true) List<Long> ids){
        // The list is forwarded with no checks for emptiness, nulls or duplicates, so
        // dealFailAutoSplitLog alone decides how an empty array or a repeated id is handled. For
        // example, a body of [5, 5] reaches the service with both entries.
        return billAutoSplitLogService.dealFailAutoSplitLog(ids);
    }

}
