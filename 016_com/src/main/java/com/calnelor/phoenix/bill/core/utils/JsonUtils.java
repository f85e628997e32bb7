/*
 * Wraps fastjson so that callers never handle its exceptions. Each method logs any exception and
 * returns a fallback instead: "" for serialisation, null for a single object, an empty list for
 * arrays and an empty HashMap for maps. Callers cannot tell these fallbacks apart from genuinely
 * empty results.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {

    private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);


    public JsonUtils() {
    }

    public static String writeObjectToFastJson(Object o) {
        String jsonStr = "";
        try {
            jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(o);
        } catch (Exception e) {
            logger.error("Map序列化错误 " + e.getMessage(), e);
        }
        return jsonStr;
    }


    public static <T> T writeFastJsonToObject(String json, Class<T> t) {
        T instance = null;
        try {

            instance = com.alibaba.fastjson.JSONObject.parseObject(json, t);
        } catch (Exception e) {
            logger.error("json转换异常", e);
        }
        return instance;
    }


    public static <T> List<T> writeFastJsonToListObject(String json, Class<T> t) {
        List<T> jsonList = Lists.newArrayList();
        try {
            jsonList = com.alibaba.fastjson.JSONObject.parseArray(json, t);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return jsonList;
    }

    public static Map writeFastJsonToMap(String json) {
        Object o = Maps.newHashMap();
        try {
            o = com.alibaba.fastjson.JSONObject.parseObject(json);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        // On success the parsed JSONObject is returned, which implements Map.
        return (Map) o;
    }

}
