/*
 * Declares the manual-invoicing HTTP contract: one POST at /billMake/makeInvoice that reads a
 * BillMakeInvoiceRequest from the JSON body and returns a BillMakeInvoiceResponse as JSON.
 */
package com.calnelor.phoenix.bill.app.api;

import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceRequest;
import com.calnelor.phoenix.bill.app.api.model.BillMakeInvoiceResponse;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "billMake", description = "手工开票相关api")
public interface BillMakeApi {

    /**
     *手工开票
     */
    @ApiOperation(value = "手工开票API", response = Response.class, tags = {"billMake" },
            authorizations = {
            @Authorization(value = "x-access-token")
             }, notes = "")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "统一返回", response = BillMakeInvoiceResponse.class) })
    @RequestMapping(value = "/billMake/makeInvoice",
            produces = {  MediaType.APPLICATION_JSON_VALUE }, method = {RequestMethod.POST })
    BillMakeInvoiceResponse makeInvoice(@ApiParam(value = "开具发票") @RequestBody BillMakeInvoiceRequest billMakeRequest);
}
