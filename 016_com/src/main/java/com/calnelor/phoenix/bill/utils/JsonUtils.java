/*
 * Static wrappers around fastjson that catch any exception, log it and return a fallback instead
 * of throwing. Serialization falls back to "", object parsing to null, and list or map parsing to
 * the empty collection created before the parse call.
 */
package com.calnelor.phoenix.bill.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {
    private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * 对象转json字符串
     * @param o
     * @return
     */
    public static String writeObjectToFastJson(Object o) {
        // Returned unchanged when serialization throws.
        String jsonStr = "";
        try {
            jsonStr = JSONObject.toJSONString(o);
        } catch (Exception e) {
            logger.error("Map序列化错误 " + e.getMessage(), e);
        }
        return jsonStr;
    }

    /**
     * json转java对象
     * @param json
     * @param t
     * @param <T>
     * @return
     */
    public static <T> T writeFastJsonToObject(String json, Class<T> t){
        T instance = null;
        try{
            // Stays null when parsing throws, so callers must check for null.
            instance = JSONObject.parseObject(json, t);
        } catch (Exception e){
            logger.error("json转换异常", e);
        }
        return instance;
    }

    /**
     * json 转 Java List对象
     * @param json
     * @param t
     * @param <T>
     * @return
     */
    public static <T> List<T> writeFastJsonToListObject(String json, Class<T> t) {
        List<T> jsonList = Lists.newArrayList();
        try {
            // On failure the empty list created above is returned instead.
            jsonList = JSONObject.parseArray(json,t);
        } catch (Exception e) {
            logger.error("解析发票文本错误!",e);
        }
        return jsonList;
    }

    /**
     * json 转 Java Map对象
     * @param json
     * @return
     */
    public static Map writeFastJsonToMap(String json) {
        Map jsonList = Maps.newHashMap();
        try {
            // On success the result is a fastjson JSONObject; on failure it is the empty HashMap
            // created above.
            jsonList = JSONObject.parseObject(json);
        } catch (Exception e) {
            logger.error("解析发票文本错误!",e);
        }
        return jsonList;
    }
}
