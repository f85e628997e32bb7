/*
 * Wraps fastjson calls so that errors are logged instead of thrown. On an exception each method
 * returns a fallback: an empty string from serialize, null from parse, an empty list from
 * parseList and an empty HashMap from parseMap.
 */
package com.calnelor.adapter.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {
	private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

	public static String serialize(Object o){
    	String jsonStr = "";
		try {
			jsonStr = JSONObject.toJSONString(o);
		} catch (Exception e) {
			logger.error("Map序列化错误 "+e.getMessage(), e);
		}
		return jsonStr;
    }
    public static <T> T parse(String json, Class<T> t){
    	T instance = null;
    	try {
    		instance = JSONObject.parseObject(json, t);
		} catch (Exception e) {
			logger.error("json转换异常", e);
		}
        return instance;
    }
    public static <T> List<T> parseList(String json, Class<T> t){
        List<T> jsonList = Lists.newArrayList();
        try {
            jsonList = JSONObject.parseArray(json, t);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return jsonList;
    }
    public static Map parseMap(String json){
        Map o = Maps.newHashMap();
        try {
            // On success the value is fastjson's JSONObject, which implements Map, so the preset
            // HashMap survives only when parsing throws.
            o = JSONObject.parseObject(json);
        } catch (Exception e) {
            logger.error("解析发票文本错误!", e);
        }
        return o;
    }
}
