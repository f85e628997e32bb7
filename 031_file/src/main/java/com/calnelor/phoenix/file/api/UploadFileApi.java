/*
 * Declares the upload contract. uploadFile accepts a SellerUploadRequest and returns an
 * UploadFileResponse, and getUploadFileResult answers a BasePollingRequest with an
 * UploadFilePollingResponse. The two are separate POST endpoints, so how a result query relates to
 * an earlier upload depends on the fields of those types, not on anything declared here.
 */
package com.calnelor.phoenix.file.api;

import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;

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
 * The Api annotation only groups these endpoints in the generated Swagger documentation; it does
 * not change the request paths.
 */
@Api(value = "bill-file", description = "the bill-file API")
public interface UploadFileApi {

    /**
     * The body is marked required in the Swagger description. This path sits under /file, while
     * the result query below sits under /upload.
     */
    @ApiOperation(value = "上传文件", notes = "", response = UploadFileResponse.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Bill", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "上传文件", response = UploadFileResponse.class) })
    @RequestMapping(value = "/file/upload",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
     UploadFileResponse uploadFile(@ApiParam(value = "单据上传请求" ,required=true) @RequestBody SellerUploadRequest request);


    /**
     * Result lookup for uploaded files. The polling request type comes from the shared framework
     * model, while the response type is this module's own UploadFilePollingResponse.
     */
    @ApiOperation(value = "查询文件导入结果", notes = "", response = UploadFilePollingResponse.class, authorizations = {@Authorization(value = "X-Access-Token"),@Authorization(value = "X-Operation-Token")}, tags={ "Bill", })
    @ApiResponses(value = { @ApiResponse(code = 200, message = "查询文件导入结果", response = UploadFilePollingResponse.class) })
    @RequestMapping(value = "/upload/result",
            produces = { "application/json" }, 
            method = RequestMethod.POST)
     UploadFilePollingResponse getUploadFileResult(@ApiParam(value = "查询请求" ,required=true) @RequestBody BasePollingRequest request);
}
