/*
 * Declares the order upload endpoint, which is a POST to /action/upload. It binds the JSON body to
 * an UploadRequest and answers with an OpenV2Response wrapping a BizOrderUploadResult.
 */
package com.calnelor.phoenix.seller.openapi.api.v2;

import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface OrderUploadApi {


  @ApiOperation(value = "订单上传[YL21002]", notes = "", response = Response.class, tags = {
      "openApi-V2"})
  @ApiResponses(@ApiResponse(code = 200, message = "response", response = Response.class))
  @RequestMapping(value = "/action/upload",
      produces = MediaType.APPLICATION_JSON_VALUE,
      method = RequestMethod.POST)
  OpenV2Response<BizOrderUploadResult> uploadOrder(@ApiParam(value = "抛消息的头信息") @RequestBody UploadRequest uploadRequest);
}
