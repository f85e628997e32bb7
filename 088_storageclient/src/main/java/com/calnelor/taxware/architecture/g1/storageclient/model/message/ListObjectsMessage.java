/*
 * Message pair for listing: the request adds a prefix to the inherited bucket, and the response
 * holds one ListObject per returned object, each carrying only its key.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 列出存储桶中以prefix开头的对象
 */
public class ListObjectsMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
        private String prefix;
    }

    @Data
    public static class Response {
        private List<ListObject> listObjects;

        @Data
        public static class ListObject {
            private String key;
        }
    }
}
