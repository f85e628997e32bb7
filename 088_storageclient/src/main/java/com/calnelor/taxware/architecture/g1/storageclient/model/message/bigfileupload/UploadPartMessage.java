/*
 * Message types for uploading one part of a multipart upload. The Request adds the upload id, part
 * data stream, part size, part number and last-part flag to the BaseRequest fields. The Response
 * wraps a PartETag that records the returned tag, number and size of that part.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.InputStream;

/**
 * 对某一个Part做上传.
 *
 */
public class UploadPartMessage {

    @Data
    @ToString
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private String uploadId;
        private InputStream inputStream;
        private long partSize;
        private int partNumber;
        private boolean isLastPart;
    }


    @Data
    public static class Response {
        private PartETag partETag;

        public Response(PartETag partETag) {
            this.partETag = partETag;
        }
    }

    @Data
    public static class PartETag {
        private String eTag;
        private int partNumber;
        private long partSize;

        public PartETag(String eTag,int partNumber,long partSize) {
            this.eTag = eTag;
            this.partNumber = partNumber;
            this.partSize = partSize;
        }
    }
}
