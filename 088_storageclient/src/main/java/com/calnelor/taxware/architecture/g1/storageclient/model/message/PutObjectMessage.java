/*
 * Message pair for a stream upload: the request carries an InputStream beside bucket and key, and
 * the response is empty.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.InputStream;

/**
 * 上传对象
 */
public class PutObjectMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private InputStream inputStream;
    }

    @Data
    public static class Response {
    }
}
