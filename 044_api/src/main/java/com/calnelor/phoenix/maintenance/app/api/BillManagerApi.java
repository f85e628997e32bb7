/*
 * Declares the contract for a bill query endpoint: a POST to /bill/list that reads filter
 * conditions from a JSON body and answers with a bill operation result as JSON. Swagger
 * annotations document it under the x-access-token authorization.
 */
package com.calnelor.phoenix.maintenance.app.api;

import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.seller.invoice.client.model.FiltersConditionRequest;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface BillManagerApi {

    /**
     * The Swagger annotations only describe the endpoint. Spring's mapping and the required
     * request body decide routing, and a request without a body is rejected before this method
     * runs.
     */
    @ApiOperation(value = "查询业务单",
            notes = "",
            response = BillResponse.class,
            authorizations = @Authorization(value = "x-access-token"),
            tags = {"BillManagerApi"})
    @ApiResponses(value = {@ApiResponse(code = 200, message = "response", response = BillResponse.class)})
    @PostMapping(
            value = "/bill/list",
            produces = MediaType.APPLICATION_JSON_VALUE)
    BillOperationResponse getOperationBillList(
            @ApiParam(value = "请求体", required = true) @RequestBody FiltersConditionRequest filtersConditionRequest);
}
