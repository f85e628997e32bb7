/*
 * Exposes a single POST that splits pre-made invoices for the given business orders. It takes a
 * SplitRequest and returns the split result wrapped in OpenV2Response.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.SplitRequest;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <pre>
 * BillSplitInvoiceApi
 * </pre>
 */
public interface BillSplitInvoiceApi {

    /**
     * Returns PollingSplitResult, the same payload BillUploadApi returns when a split task is
     * polled. This synchronous split and the asynchronous upload-and-split flow therefore hand
     * callers one shape.
     */
    @RequestMapping(value = "/action/split",produces = { "application/json" }, method = RequestMethod.POST)
    @ApiOperation(value = "根据单号拆分预制发票", notes = "", response = OpenV2Response.class, tags={ "openApi-V2", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "response", response = OpenV2Response.class) })
    OpenV2Response<PollingSplitResult> splitByBill(@ApiParam(value = "拆票请求") @RequestBody SplitRequest request);
}
