/*
 * Declares a Spring MVC contract for voiding a bill: a POST to /bill/abandon whose JSON body is
 * bound to BillAbandonRequest and whose result is the framework Response wrapper, with Swagger
 * metadata naming x-access-token authorization.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 提供给其它业务线的接口
 */
public interface BillForCooperationApi {

    /**
     * The Swagger annotations only document the operation. RequestMapping does the routing,
     * matches POST only and declares a JSON response.
     */
    @ApiOperation(value = "协同产品线 作废业务单", tags = { "billForCooperation" }, authorizations = @Authorization("x-access-token"), notes = "", response = Response.class)
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class)})
    @RequestMapping(value = "/bill/abandon", produces = {"application/json"}, method = RequestMethod.POST)
    Response billAbandon(@RequestBody  BillAbandonRequest billAbandonRequest);

}
