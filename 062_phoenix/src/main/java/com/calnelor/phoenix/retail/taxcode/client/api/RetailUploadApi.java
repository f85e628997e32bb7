/*
 * Accepts goods import messages over POST. The JSON body binds to RetailUploadMessage, which the
 * parameter documentation describes as the header information of a message to be sent, and the
 * reply is the generic Response.
 */
package com.calnelor.phoenix.retail.taxcode.client.api;

import com.calnelor.phoenix.retail.taxcode.client.model.RetailUploadMessage;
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

@Api(value = "retailUpload", description = "the retailUpload API")
public interface RetailUploadApi {

  @ApiOperation(value = "导入商品", notes = "", response = Response.class, authorizations = @Authorization(value = "x-access-token"), tags={ "TaxCodeUpload" })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "response", response = Response.class) })
  @RequestMapping(value = "/retailUpload/uploadTaxCode",
      produces = { "application/json" }, 
      method = RequestMethod.POST)
  Response uploadTaxCode( @ApiParam(value = "抛消息的头信息") @RequestBody RetailUploadMessage retailUploadMessage);

}
