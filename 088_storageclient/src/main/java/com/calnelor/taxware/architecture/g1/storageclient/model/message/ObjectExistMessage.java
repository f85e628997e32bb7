/*
 * Holds only a request, with bucket and key inherited, for asking whether an object exists.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 对象是否存在，结果为boolean
 */
public class ObjectExistMessage {

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Request extends BaseRequest {
    }
}
