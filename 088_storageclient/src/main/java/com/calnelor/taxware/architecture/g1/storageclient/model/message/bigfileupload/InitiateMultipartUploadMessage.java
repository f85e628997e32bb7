/*
 * First step of a multipart upload: the request names bucket and key, and the response's uploadId,
 * set through the all-args constructor, ties the later part, complete and abort requests together.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.BaseRequest;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开始一次分片上传，返回uploadId
 */
public class InitiateMultipartUploadMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
    }

    @Data
    @AllArgsConstructor
    public static class Response {
        private String uploadId;
    }
}
