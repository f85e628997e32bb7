/*
 * Wraps fastjson's static JSON calls: serialize writes an object as JSON text, and parseList reads
 * a JSON array into a typed list.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson shorthands.
 */
public class FastJsonUtils {

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        return JSON.parseArray(json, type);
    }
}
