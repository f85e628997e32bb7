/*
 * Message pair for reading an object: the request names only bucket and key, and the response
 * wraps a StorageObject through its all-args constructor.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 读取对象
 */
public class GetObjectMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
    }

    @Data
    @AllArgsConstructor
    public static class Response {
        private StorageObject storageObject;
    }
}
