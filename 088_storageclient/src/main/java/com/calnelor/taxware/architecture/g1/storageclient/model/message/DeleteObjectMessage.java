/*
 * Message pair for deleting: the request carries only the inherited bucket and key, and the
 * response is empty.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除对象
 */
public class DeleteObjectMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
    }

    @Data
    public static class Response {
    }
}
