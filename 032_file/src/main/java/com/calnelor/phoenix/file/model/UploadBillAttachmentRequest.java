package com.calnelor.phoenix.file.model;

import com.calnelor.xplatframework.apimodel.UploadFileRequest;

/**
 * The attachment files of a bill upload, given as the stored files of any upload request.
 */
public class UploadBillAttachmentRequest extends UploadFileRequest {
}
