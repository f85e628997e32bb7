/*
 * Declares one GET endpoint that returns a list of Bizorder records wrapped in the framework
 * Response. Its Swagger description says it finds the original business orders behind a target
 * bill, identified by tenant code, bill number and bill type.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.openv2.Bizorder;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

public interface BillSourceApi {

    /**
     * All five values arrive as query parameters. An omitted pageNo is bound as null, but an
     * omitted pageSize is bound as 0 through its default value, so an implementation sees null for
     * one and zero for the other.
     */
    @ApiOperation(value = "根据目标单号查询原始业务单[YL21018]", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token") }, tags = { "BillSource", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "查询操作源关系") })
    @RequestMapping(value = "/bizorder/{tenantCode}/default/v1/bizorders/combine-relation",
            produces = { "application/json" },
            method = RequestMethod.GET)
    Response<List<Bizorder>> querySourceDetail(@RequestParam String tenantCode,
                                               @RequestParam String billNo,
                                               @RequestParam String billType,
                                               @RequestParam(required = false) Integer pageNo,
                                               @RequestParam(required = false, defaultValue = "0") Long pageSize);
}
