/*
 * Lombok base class that request messages extend for bucket and key.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.message;

import lombok.Data;

/**
 * 每个对象请求都指明存储桶和对象Key
 */
@Data
public class BaseRequest {

    private String bucket;

    private String key;
}
