/*
 * Declares two POST endpoints under /BillUpload, and both accept an UploadMessage body described
 * as the header information of a thrown message and return a JSON Response. One imports bills; the
 * other is described as a cache warm-up entry point.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.UploadMessage;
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

@Api(value = "BillUpload", description = "the BillUpload API")
public interface BillUploadApi {

    @ApiOperation(value = "导入单据", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpload",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/BillUpload/uploadBill",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response uploadBill(@ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);

    /**
     * Described as the cache pre-warming endpoint. It shares the upload message type, so the same
     * payload shape reaches both operations.
     */
    @ApiOperation(value = "缓存预热接口", notes = "", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"BillUpload",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "response", response = Response.class)})
    @RequestMapping(value = "/BillUpload/pre/refresh",
            produces = {"application/json"},
            method = RequestMethod.POST)
    Response uploadBillPreRefresh(@ApiParam(value = "抛消息的头信息") @RequestBody UploadMessage message);
}
