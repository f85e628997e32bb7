/*
 * Declares four JSON POST endpoints under /attachment for a bill's attachments: listing them,
 * deleting them, downloading them and uploading a new one. Each endpoint returns the framework
 * Response, and Swagger groups them under the Attachment tag with an x-access-token authorization.
 * Listing, deleting and downloading take bare ids in the body, while upload takes a request
 * object. The interface fixes only paths, HTTP methods and body shapes; an implementing class
 * supplies the behaviour.
 */
package com.calnelor.phoenix.bill.client.api;

import com.calnelor.phoenix.bill.client.model.UploadAttachmentRequest;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The Api annotation names this group "attachment" in the generated Swagger documentation; it has
 * no effect on routing.
 */
@Api(value = "attachment", description = "the attachment API")
public interface AttachmentApi {

    /**
     * The label means "view bill". The body is a single JSON number holding the bill id (for
     * example 42), not an object wrapping it.
     */
    @ApiOperation(value = "查看单据", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "Attachment", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "查询结果", response = Response.class) })
    @RequestMapping(value = "/attachment/list",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response attachmentList(@ApiParam(value = "单据id" ,required=true) @RequestBody Long billId);


    /**
     * The body is a JSON array of attachment ids, such as [3, 7]. ApiParam does not mark it
     * required, but Spring's RequestBody defaults to required, so a missing body is still
     * rejected.
     */
    @ApiOperation(value = "删除附件", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "Attachment", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "删除结果", response = Response.class) })
    @RequestMapping(value = "/attachment/delete",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response deleteAttachment(@ApiParam(value = "附件id" ) @RequestBody List<Long> attachmentIds);


    /**
     * It takes the same id-array body as delete. It is declared to produce JSON, so the result
     * comes back inside the Response envelope rather than as a raw file stream.
     */
    @ApiOperation(value = "下载单据附件", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "Attachment", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "下载结果", response = Response.class) })
    @RequestMapping(value = "/attachment/download",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response downloadAttachment(@ApiParam(value = "附件id" ) @RequestBody List<Long> attachmentIds);


    /**
     * Upload is the only attachment endpoint whose body is a structured UploadAttachmentRequest
     * rather than ids.
     */
    @ApiOperation(value = "上传单据附件", nickname = "", notes = "", response = Response.class, authorizations = {
        @Authorization(value = "x-access-token")
    }, tags={ "Attachment", })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "上传结果", response = Response.class) })
    @RequestMapping(value = "/attachment/upload-attachment",
        produces = "application/json", 
        method = RequestMethod.POST)
    Response uploadAttachment(@ApiParam(value = "上传附件请求" ,required=true) @RequestBody UploadAttachmentRequest request);

}
