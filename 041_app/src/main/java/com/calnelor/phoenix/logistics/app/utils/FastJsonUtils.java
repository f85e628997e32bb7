/*
 * Turns any object into a JSON string through fastjson's static JSON.toJSONString.
 */
package com.calnelor.phoenix.logistics.app.utils;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 的序列化.
 */
public final class FastJsonUtils {

    private FastJsonUtils() {
    }

    public static String bean2Json(Object bean) {
        return JSON.toJSONString(bean);
    }
}
