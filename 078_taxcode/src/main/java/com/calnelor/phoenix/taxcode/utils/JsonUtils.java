/*
 * Wraps FastJSON and Jackson conversions between objects and JSON text, catching conversion
 * failures and returning a fallback value instead. The Jackson method catches only IOException.
 * The FastJSON methods serialize any object, or parse text into one object or a typed list. The
 * Jackson method parses text into a raw Map. The methods are static and share only the logger.
 */
package com.calnelor.phoenix.taxcode.utils;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 说明: Json字符串转化公共类
 */
public class JsonUtils {

    private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

    /**
     * FastJson多层map序列化成字符串
     * @param o
     * @return
     */
    public static String writeObjectToFastJson(Object o) {
        // Stays the empty string when toJSONString throws; the failure is logged, not rethrown.
        String jsonStr = "";
        try {
            jsonStr = JSONObject.toJSONString(o);
        } catch (Exception e) {
            logger.error("Map序列化错误 " + e.getMessage(), e);
        }
        return jsonStr;
    }

    /**
     * FastJson字符串反序列化成对象
     *
     * @param json
     * @param t
     * @return
     * @param <T>
     */
    public static <T> T writeFastJsonToObject(String json, Class<T> t) {
        // Stays null when parsing throws, and the exception is dropped without logging, so a null
        // result cannot be told apart from JSON null.
        T instance = null;
        try {
            instance = JSONObject.parseObject(json, t);
        } catch (Exception e) {
        }
        return instance;
    }

    /**
     * FastJson字符串反序列化成对象列表
     * @param json
     * @param t
     * @return
     */
    public static <T> List<T> writeFastJsonToListObject(String json, Class<T> t) {
        // An empty list is the fallback, so a parse error gives no elements rather than null.
        List<T> jsonList = Lists.newArrayList();
        try {
            jsonList = JSONObject.parseArray(json, t);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return jsonList;
    }

    /**
     * Jackson字符串反序列化成Map，浮点数使用BigDecimal
     * @param json
     * @return
     */
    public static Map writeJsonToMapForFloat(String json) {
        // A fresh mapper per call accepts unquoted field names and reads decimals as BigDecimal to
        // keep their exact digits; on IOException the method logs and returns null.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, true);
        Map map = null;
        try {
            map = mapper.readValue(json, Map.class);
        } catch (IOException e) {
            logger.error("解析发票文本错误!", e);
        }
        return map;
    }


}
