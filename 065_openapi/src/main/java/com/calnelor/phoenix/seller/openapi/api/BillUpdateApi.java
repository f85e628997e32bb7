/*
 * Groups three POST endpoints over bills. Two of them update extension fields after invoicing from
 * the same BillUpdateExtRequest and answer with an untyped Response. The third returns a
 * BillResponse for a BillSearchRequest. The interface fixes paths, bodies and Swagger metadata,
 * and the implementing controller supplies the behaviour.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.seller.openapi.model.BillSearchRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "BillUpdate", description = "the BillUpdate API")
public interface BillUpdateApi {

    @ApiOperation(value = "当开票后更新单据或者业务单明细的扩展字段", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdate",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/update/afterBilling", produces = { "application/json" })
    Response updateBillExtAfterBilling(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest request);
    
    /**
     * Although it is declared here, this operation is tagged BillQuery, so Swagger lists it with
     * the query operations rather than under BillUpdate.
     */
    @ApiOperation(value = "标准单据查询头明细模式", notes = "", response = BillResponse.class, authorizations = {
            @Authorization(value = "X-Access-Token")
    }, tags={ "BillQuery" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = BillResponse.class) })
    @PostMapping(value = "/seller/head-mode/standerd/list",
            produces = { "application/json" }
    )
    BillResponse getStanderdBillList(@ApiParam(value = "请求体",required=true ) @RequestBody BillSearchRequest request);
    
    /**
     * Takes the same request type as updateBillExtAfterBilling but has its own Swagger tag. Per
     * its description, it differs by skipping the pre-checks and also updating the invoice.
     */
    @ApiOperation(value = "当开票后更新业务单的扩展字段,去掉前置校验,并且更新发票", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpdateAfterBilling",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @PostMapping(value = "/update/afterBillingAndInvoice", produces = { "application/json" })
    Response updateBillExtAfterBillingAndInvoice(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest request);
}
