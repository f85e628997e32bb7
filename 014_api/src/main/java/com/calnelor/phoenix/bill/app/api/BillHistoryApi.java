/*
 * Serves a bill's operation log, and a rollback driven by a logged entry, as two JSON POST
 * endpoints under /billHistory. Both operations are tagged BillItem, so Swagger lists them in that
 * group rather than under the BillHistory API name.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.RollBackRequest;
import com.calnelor.phoenix.bill.app.api.model.queryHistoryRequest;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BillHistory", description = "the BillHistory API")
public interface BillHistoryApi {

    /**
     * Returns BillHistoryResponse directly instead of the Response wrapper. The request type
     * queryHistoryRequest starts with a lowercase letter and must be imported under exactly that
     * name.
     */
    @ApiOperation(value = "查看单据日志", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billHistory/queryHistory",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    BillHistoryResponse queryHistory(@ApiParam(value = "查看单据日志" )  @RequestBody queryHistoryRequest request);    
    
    
    /**
     * Rolls back using the log entry described by RollBackRequest. The result is the untyped
     * Response, so this signature gives callers no typed payload.
     */
    @ApiOperation(value = "日志回撤", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags={ "BillItem", })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/billHistory/rollBack",
            produces = { "application/json" },
            method = RequestMethod.POST)
    Response rollBack(@ApiParam(value = "日志回撤" )  @RequestBody RollBackRequest request);    

}
