/*
 * Declares three Spring MVC POST endpoints under /bill. Each takes a JSON request body and returns
 * an MSResponse: one receives bill or invoice recognition results, one deletes a bill and one
 * uploads a bill.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.MSBillDeleteRequest;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSDiscernResult;
import com.calnelor.xplatframework.model.MSResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Only labels and groups these operations in the Swagger docs; it adds no path prefix.
 */
@Api(value = "bill", description = "the bill API")
public interface BillApi {

    /**
     * Recognition-result callback. The two token authorizations are only shown in the Swagger
     * description; these annotations do not check them.
     */
    @ApiOperation(value = "单据或发票识别结果回调(远山对私或对公台账需求)", notes = "", response = MSResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "BillApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "识别结果处理返回", response = MSResponse.class) })
    @RequestMapping(value = "/bill/discern/accept",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MSResponse acceptDiscern(@ApiParam(value = "识别结果返回"  )  @RequestBody MSDiscernResult accept);


    /**
     * Only the response type is fixed by produces, since no consumes is set, so Spring's message
     * conversion decides which request content types it accepts.
     */
    @ApiOperation(value = "单据删除（台账调用）", notes = "", response = MSResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "BillApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "结果处理返回", response = MSResponse.class) })
    @RequestMapping(value = "/bill/delete",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MSResponse deleteBill(@ApiParam(value = "单据删除请求" ) @RequestBody MSBillDeleteRequest delete);


    @ApiOperation(value = "上传单据（集成调用）", notes = "", response = MSResponse.class, authorizations = {
        @Authorization(value = "X-Access-Token"),
        @Authorization(value = "X-Operation-Token")
    }, tags={ "BillApi", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "上传结果", response = MSResponse.class) })
    @RequestMapping(value = "/bill/upload",
        produces = { "application/json" }, 
        method = RequestMethod.POST)
    MSResponse uploadBill(@ApiParam(value = "远山对私报销单据上传请求" ) @RequestBody MSBillUploadRequest upload);

}
