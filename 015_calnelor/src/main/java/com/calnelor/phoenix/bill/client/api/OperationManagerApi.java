/*
 * Offers one POST query, /operation/Bill, that filters bills with a FiltersConditionRequest from
 * the maintenance model package and returns a BillOperationResponse as JSON.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface OperationManagerApi {
    /**
     * The body is required, so an empty request is rejected before the implementation runs; the
     * filtering itself is left to whatever implements this interface.
     */
    @ApiOperation(value = "查询业务单", notes = "", response = BillResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "OperationManagerApi" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "/operation/Bill",
            produces = { "application/json" }
    )
    BillOperationResponse getOperationBillList(@ApiParam(value = "请求体" ,required=true )  @RequestBody FiltersConditionRequest model);

}
