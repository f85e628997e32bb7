/*
 * Exposes two POST endpoints that take a JSON body and pass it unchanged to FileUploadClient,
 * returning whatever the client returns. /file/upload submits an upload request and /upload/result
 * queries the outcome of a file import. Nothing is checked or changed here, so validation and
 * errors come from the client.
 */
package com.calnelor.phoenix.risk.core.controller;

import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.phoenix.risk.ApiVersion.ApiV1RiskApp;
import com.calnelor.phoenix.risk.client.FileUploadClient;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 文件上传Controller.
 */

@ApiV1RiskApp
 public class FileUploadController {

    @Autowired
    FileUploadClient fileUploadClient;

    /**
     * Both operations are grouped under the GlobalBlacklistApi tag in the generated Swagger docs.
     */
    @ApiOperation(value = "上传文件", notes = "", response = UploadFileResponse.class, tags={ "GlobalBlacklistApi", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "上传文件", response = UploadFileResponse.class) })
    @RequestMapping(value = "/file/upload",
        produces = { "application/json" },
        method = RequestMethod.POST)
     UploadFileResponse uploadFile( @ApiParam(value = "单据上传请求" ,required=true )  @RequestBody SellerUploadRequest sellerUploadRequest){
        return fileUploadClient.uploadFile(sellerUploadRequest);
     }

    /**
     * The import result is read through its own endpoint, so a caller submits a file with one
     * request and checks the outcome in a later one.
     */
    @ApiOperation(value = "查询文件导入结果", notes = "", response = UploadFilePollingResponse.class, tags={ "GlobalBlacklistApi", })
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "查询文件导入结果", response = UploadFilePollingResponse.class) })
    @RequestMapping(value = "/upload/result",
        produces = { "application/json" },
        method = RequestMethod.POST)
     UploadFilePollingResponse getUploadFileResult( @ApiParam(value = "查询请求" ,required=true )  @RequestBody BasePollingRequest basePollingRequest){
        return fileUploadClient.getUploadFileResult(basePollingRequest);
     }
}
