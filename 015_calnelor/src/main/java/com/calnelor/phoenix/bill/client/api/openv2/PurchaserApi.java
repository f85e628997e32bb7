/*
 * Declares the open-v2 HTTP contract for submitting a buyer's invoice title: one POST to
 * /open/title/submit that takes an InvoiceTitleApplyRequest JSON body and returns an
 * OpenV2Response.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.InvoiceTitleApplyRequest;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BizOrderApi", description = "the BizOrderApi API")
public interface PurchaserApi {

    @ApiOperation(value = "上传购方抬头", notes = "", response = OpenV2Response.class,
            tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = OpenV2Response.class),})
    @RequestMapping(value = "/open/title/submit",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response titleSubmit(@RequestBody InvoiceTitleApplyRequest titleApplyRequest);

}
