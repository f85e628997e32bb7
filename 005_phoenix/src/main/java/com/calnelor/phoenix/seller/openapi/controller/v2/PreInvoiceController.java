/*
 * Exposes one POST endpoint that hands a pre-invoice auto-issue request straight to
 * PreinvoiceService and returns the service's OpenV2Response as is, with no validation or error
 * handling in between.
 */
package com.calnelor.phoenix.seller.openapi.controller.v2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.service.v2.PreinvoiceService;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * The method path is appended to this base path, which carries tenantCode and version path
 * variables.
 */
@RestController
@RequestMapping("/preinvoice/{tenantCode}/default/{version}")
public class PreInvoiceController{

    private static final Logger log = LoggerFactory.getLogger(PreInvoiceController.class);

    @Autowired
    private PreinvoiceService preinvoiceService;


    @ApiOperation(value = "预制发票开具", notes = "", response = Response.class, tags={ "openApi-V2" })
    @ApiResponses(value = { 
            @ApiResponse(code = 200, message = "response", response = Response.class) })
    @RequestMapping(value = "/preinvoice/action/auto_issue",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
    OpenV2Response<String> autoPreinvoice(@ApiParam(value = "抛消息的头信息" ) @RequestBody AutoIssueRequest request){
       // Nothing is caught here, so any exception from the service propagates to the framework's
       // handling.
       return preinvoiceService.autoIssuePreInvoice(request);
    }
}
