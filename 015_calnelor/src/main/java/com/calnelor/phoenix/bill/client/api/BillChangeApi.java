/*
 * Declares one JSON POST endpoint that, per its Swagger label, updates a business bill's invoiced
 * and uninvoiced amounts when an invoice is voided. The change arrives in an
 * OrdSalesbillMatchedInvoiceRequest body.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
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

/**
 * 作废-更新业务单已开金额接口
 */
@Api(value = "billChange", description = "the bill common API")
public interface BillChangeApi {

    /**
     * The label reads "void invoice updates bill's invoiced and uninvoiced amounts". RequestBody()
     * with no arguments keeps Spring's default of a required body, so an empty request is rejected
     * before the method runs.
     */
    @ApiOperation(value = "作废发票更新业务单已开金额和未开金额", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "billChange", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/invoice/abandon/update-already-amount",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response onAbandon(@ApiParam("请求体") @RequestBody() OrdSalesbillMatchedInvoiceRequest request);


}
