/*
 * Message pair that finishes a multipart upload: the request pairs the initiate step's uploadId
 * with the PartETag each UploadPartMessage call returned. The test expects one tag per uploaded
 * part.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 用各分片的PartETag完成分片上传
 */
public class CompleteMultipartUploadMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private String uploadId;
        private List<UploadPartMessage.PartETag> partETags;
    }

    @Data
    public static class Response {
    }
}
