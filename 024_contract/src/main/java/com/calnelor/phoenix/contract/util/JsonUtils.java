/*
 * Wraps fastjson conversions between objects, JSON text, lists and maps, each logging any
 * exception and returning a fallback instead of throwing.
 */
package com.calnelor.phoenix.contract.util;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json处理工具
 **/
public class JsonUtils {
    private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * Returns an empty string when serialization throws.
     */
    public static String writeObjectToFastJson(Object object){
        String jsonStr = "";
        try {
            jsonStr = JSONObject.toJSONString(object);
        } catch (Exception e) {
            logger.error("Map序列化错误 " + e.getMessage(), e);
        }
        return jsonStr;
    }

    /**
     * Returns null when parsing throws.
     */
    public static <T> T writeFastJsonToObject(String json,Class<T> t) {
        T instance = null;
        try {
            instance = JSONObject.parseObject(json, t);
        } catch (Exception e) {
            logger.error("json转换异常", e);
        }
        return instance;
    }

    /**
     * The empty list is only a fallback; it is replaced by whatever parseArray returns and kept
     * only when parsing throws.
     */
    public static <T> List<T> writeFastJsonToListObject(String json,Class<T> t){
        List<T> jsonList = Lists.newArrayList();
        try {
            jsonList= JSONObject.parseArray(json, t);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return jsonList;
    }

    /**
     * Keeps an empty HashMap when parsing throws; otherwise returns the parsed JSONObject, which
     * is itself a map.
     */
    public static Map writeFastJsonToMap(String json) {
        Map map = Maps.newHashMap();
        try {
            map = JSONObject.parseObject(json);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return map;
    }
}
