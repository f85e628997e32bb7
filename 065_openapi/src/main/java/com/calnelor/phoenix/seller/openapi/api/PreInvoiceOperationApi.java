/*
 * Declares one endpoint that deletes pre-made invoices by batch number, carried in a
 * PreInvoiceDeleteRequest JSON body, and returns a generic Response.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.seller.invoice.client.model.PreInvoiceDeleteRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "openPreInvoiceOperation", description = "the sellerPreInvoice API")
public interface PreInvoiceOperationApi {

    @ApiOperation(value = "根据批次号删除预制发票", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,
        @Authorization(value = "X-Operation-Token")
    }, tags={ "openPreInvoiceOperation", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "结果", response = Response.class) })
    @RequestMapping(value = "/preinvoice/delete",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response preinvoiceDelete(@RequestBody PreInvoiceDeleteRequest request
);

}
