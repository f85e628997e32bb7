/*
 * Message pair for copying: the request adds the source location to the inherited target bucket
 * and key, and the response is empty.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 复制对象：从sourceBucket/sourceKey复制到bucket/key
 */
public class CopyObjectMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private String sourceBucket;
        private String sourceKey;
    }

    @Data
    public static class Response {
    }
}
