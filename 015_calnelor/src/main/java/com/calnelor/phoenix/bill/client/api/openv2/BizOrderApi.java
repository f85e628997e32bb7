/*
 * Declares the open-v2 HTTP contract for uploading a business order. It is a single POST endpoint
 * that takes an OrderRequest as the JSON body and answers with an OpenV2Response wrapping a
 * BizOrderUploadResult. The Swagger annotations only document the operation, and the Spring
 * mapping annotations define the route.
 */
package com.calnelor.phoenix.bill.client.api.openv2;

import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "BizOrderApi", description = "the BizOrderApi API")
public interface BizOrderApi {

    @ApiOperation(value = "上传单据", notes = "", response = Response.class,
            tags = {"openApi-V2",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class),})
    @RequestMapping(value = "open/order/upload",
            produces = {"application/json"},
            method = RequestMethod.POST)
    OpenV2Response<BizOrderUploadResult> uploadOrder(@ApiParam(value = "抛消息的头信息") @RequestBody OrderRequest orderRequest);
}
