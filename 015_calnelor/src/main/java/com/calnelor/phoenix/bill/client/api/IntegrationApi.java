/*
 * Exposes integration checks for reverse-coordination and red-letter cases. Two POST methods take
 * a BillRevertRequest body and return a BillRevertResponse directly instead of the shared Response
 * wrapper. A GET method returns the reverse-coordination bill types for one tenant.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillRevertRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface IntegrationApi {

    /**
     * According to its label, this reports whether a bill has an applied-for red-letter
     * notification; the answer travels in BillRevertResponse.
     */
    @ApiOperation(value = "判断业务单是否有申请的红字信息", notes = "", response = BillRevertResponse.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"integration"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = BillRevertResponse.class) })
    @PostMapping(value = "/bill-exist-redNotification")
    BillRevertResponse billExistRedNotification (@RequestBody BillRevertRequest request);


    /**
     * Takes the same request type as billExistRedNotification, so one BillRevertRequest can be
     * sent to both checks, which only the path tells apart.
     */
    @ApiOperation(value = "判断业务单是否是反向协同场景", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"integration"})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @PostMapping(value = "/bill-revert-coordination")
    BillRevertResponse billIsRevertRedBill (@RequestBody BillRevertRequest request);



    /**
     * tenantId is read from the URL path and converted to Long, so a segment such as
     * /revert-coordination-bill-type/abc fails conversion in Spring before the implementation is
     * reached.
     */
    @ApiOperation(value = "根据租户id查询反向协同业务单集合", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags={ "integration" })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @GetMapping(value = "/revert-coordination-bill-type/{tenantId}",
            produces = { "application/json" }
    )
    Response<String> getRevertBillType (
            @ApiParam(value = "租户Id") @PathVariable Long tenantId);

}
