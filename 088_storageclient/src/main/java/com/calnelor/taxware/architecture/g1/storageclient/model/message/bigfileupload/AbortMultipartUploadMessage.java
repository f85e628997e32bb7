/*
 * Message pair that cancels a multipart upload: the request names the uploadId returned by the
 * initiate step, along with bucket and key; the response is empty.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 取消分片上传
 */
public class AbortMultipartUploadMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private String uploadId;
    }

    @Data
    public static class Response {
    }
}
