/*
 * Declares four attachment operations that all return the framework Response: upload takes a
 * request object, download and delete take lists of ids, and listing takes one bill id.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.UploadAttachmentRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillAttachmentService {
    Response uploadAttachment(UploadAttachmentRequest uploadAttachmentRequest);
    Response downloadAttachment(List<Long> attachmentIds);
    Response deleteAttachment(List<Long> attachmentIds);
    Response attachmentList(Long billId);
}
