/*
 * Declares two POST endpoints for bill disputes, one querying them and one marking them complete.
 * Both take a JSON body and return the openv2 Response wrapper, not the xplatframework one.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.dispute.DisputeCompleteRequest;
import com.calnelor.phoenix.bill.client.model.dispute.DisputeCompleteResult;
import com.calnelor.phoenix.bill.client.model.dispute.DisputeQueryRequest;
import com.calnelor.phoenix.bill.client.model.dispute.DisputeQueryResult;
import com.calnelor.phoenix.bill.client.model.openv2.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface DisputeApi {

    /**
     * Per its description, it lists disputes still in created status for a list of bill numbers
     * and a buyer/seller flag.
     */
    @ApiOperation(value = "按业务单号列表、购方销方标志查询状态为创建的异议列表", notes = "",
            response = com.calnelor.phoenix.bill.client.model.openv2.Response.class, tags={ "Dispute", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/disputes/query",
        produces = { "application/json" })
    Response<DisputeQueryResult> getDisputes(@RequestBody DisputeQueryRequest disputeQueryRequest);

    /**
     * Neither dispute operation declares an Authorization in its Swagger annotations.
     */
    @ApiOperation(value = "确认异议完成", notes = "",
        response = com.calnelor.phoenix.bill.client.model.openv2.Response.class, tags={ "Dispute", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/disputes/complete",
        produces = { "application/json" })
    Response<DisputeCompleteResult> completeDisputes(@RequestBody DisputeCompleteRequest disputeCompleteRequest);

}
