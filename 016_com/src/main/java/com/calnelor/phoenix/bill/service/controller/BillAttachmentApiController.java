/*
 * REST controller for bill attachments that implements the AttachmentApi contract and is marked
 * with the MsPhoenixBillApi annotation. An upload request is handed to BillAttachmentService, and
 * that service's Response is returned to the caller unchanged. The controller keeps no state of
 * its own beyond the injected service.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.AttachmentApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.UploadAttachmentRequest;
import com.calnelor.phoenix.bill.core.service.BillAttachmentService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单据附件接口
 */
@RestController
@MsPhoenixBillApi
public class BillAttachmentApiController implements AttachmentApi {

    /**
     * Spring injects this field, so a BillAttachmentService bean must be present in the context
     * for the controller to be created.
     */
    @Autowired
    private BillAttachmentService attachmentService;

    @Override
    public Response uploadAttachment(
        @ApiParam(value = "上传附件请求", required = true)@RequestBody UploadAttachmentRequest uploadAttachmentRequest) {
        // Nothing is validated or converted here, so any checks on the upload request and the
        // shape of the reply are decided entirely by BillAttachmentService.
        return attachmentService.uploadAttachment(uploadAttachmentRequest);
    }

    @Override
    public Response attachmentList(
        @ApiParam(value = "单据id", required = true)@RequestBody Long salesBillId ){
        //todo 根据单据id查询附件
        return null;
    }

    @Override
    public Response deleteAttachment(
        @ApiParam(value = "附件id") @RequestBody List<Long> fileIds) {
        return null;
    }

    @Override
    public Response downloadAttachment(
        @ApiParam(value = "附件id") @RequestBody List<Long> fileIds) {
        return null;
    }
}
