/*
 * Declares one Spring MVC endpoint, POST /attachment/save, which binds a JSON MsUploadAttachment
 * body and produces JSON, with Swagger annotations for the docs. Its Response is this module's own
 * model type, not the platform Response used by the other invoice interfaces.
 */
package com.calnelor.phoenix.seller.openapi.api;

import com.calnelor.phoenix.seller.openapi.model.MsUploadAttachment;
import com.calnelor.phoenix.seller.openapi.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoiceAttachment", description = "the invoiceAttachment API")
public interface InvoiceAttachmentApi {

    @ApiOperation(value = "保存发票附件", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "X-Access-Token")
        ,@Authorization(value = "X-Operation-Token")
    }, tags={ "SellerInvoiceAttachment", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "统一返回", response = Response.class) })
    @RequestMapping(value = "/attachment/save",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    Response saveAttachment(@ApiParam(value = "发票附件上传成功回调参数" )  @RequestBody MsUploadAttachment msUploadAttachmentRequest);

}
