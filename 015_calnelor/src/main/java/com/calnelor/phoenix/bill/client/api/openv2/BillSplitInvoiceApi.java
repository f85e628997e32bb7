/*
 * Declares two POST endpoints under open/bill for splitting documents. split-by-no takes a
 * SplitRequest and answers with an OpenV2Response holding a PollingSplitResult, and
 * update-bill-after-split takes an UpdateBillAfterSplitRequest and answers with an OpenV2Response
 * holding a Boolean. Both read a JSON request body and produce JSON, and Swagger tags both
 * openApi-V2 for the generated documentation.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.SplitRequest;
import com.calnelor.phoenix.bill.client.model.openv2.UpdateBillAfterSplitRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface BillSplitInvoiceApi {


    @ApiOperation(value = "根据业务单号拆票", notes = "", response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/split-by-no",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<PollingSplitResult> splitByNos(@ApiParam(value = "业务单拆票") @RequestBody SplitRequest request);


    /**
     * This route is separate from the split route: it takes its own request type and reports only
     * a Boolean inside the OpenV2Response envelope, as its declared return type shows.
     */
    @ApiOperation(value = "单据拆票更新单据主信息和明细状态", notes = "", response = Response.class, tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "open/bill/update-bill-after-split",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<Boolean> updateBillAfterSplit(@ApiParam(value = "业务单拆票") @RequestBody UpdateBillAfterSplitRequest request);

}
