/*
 * Declares a single POST endpoint, /open/bill/update-using-status, which binds a JSON
 * UpdateUsingStatusRequest body and returns a Response with no payload. Swagger tags it
 * openApi-V2, and its summary describes switching a bill between invoicing and not invoicing.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateUsingStatusRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BizOrderApi", description = "the BizOrderApi API")
public interface BillUpdateApi {

    /**
     * Because the return type is Response<Void>, only the envelope's own fields carry the outcome;
     * there is no data value to read.
     */
    @ApiOperation(value = "转换开票不开票", notes = "", response = OpenV2Response.class, tags = {"openApi-V2", })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = OpenV2Response.class)})
    @RequestMapping(value = "/open/bill/update-using-status",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response<Void> updateUsingStatus(@RequestBody UpdateUsingStatusRequest request);


}
