/*
 * Declares one POST endpoint at /invoice/verify/ofd that reads an ImportFileRequest from the JSON
 * request body and answers with a BatchVerifyResult as JSON. The interface holds only Spring
 * routing and Swagger documentation, and an implementing class supplies the behaviour.
 */
package com.calnelor.phoenix.verify.app.api;

import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(value = "invoice", description = "the invoice API")
public interface InvoiceApi {
    /**
     * The operation lists both X-Access-Token and X-Operation-Token as security schemes and
     * carries the InvoiceVerify tag, so the generated docs group it with the invoiceVerify
     * endpoints rather than on its own.
     */
    @ApiOperation(value = "批量ofd验真", notes = "", response = BatchVerifyResult.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "InvoiceVerify" })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "通用的回复格式", response = BatchVerifyResult.class) })
    @RequestMapping(value = "/invoice/verify/ofd",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    BatchVerifyResult batchUploadOfd(@ApiParam(value = "oss文件地址" ,required=true )  @RequestBody ImportFileRequest importTemplate);
}
