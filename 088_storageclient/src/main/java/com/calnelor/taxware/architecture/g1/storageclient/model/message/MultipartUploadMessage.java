/*
 * Message pair for uploading a local File to the inherited bucket and key; the response is empty.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.File;

/**
 * 上传本地文件，支持时按分片上传
 */
public class MultipartUploadMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private File file;
    }

    @Data
    public static class Response {
    }
}
