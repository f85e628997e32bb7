/*
 * JSON helpers built on fastjson for serialising, parsing, copying objects by round-trip, and
 * reading a string into a generic map.
 */
package com.calnelor.phoenix.seller.openapi.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JsonHelp {

    private static final String EMPTY_STRING = "";

    /**
     * Drops a property named "schema" when its value's class is, or extends, one specific schema
     * class. All other properties are kept.
     */
    private static final PropertyFilter SCHEMA_FILTER = new PropertyFilter() {
        @Override
        public boolean apply(Object object, String name, Object value) {
            return !(name.equals("schema") && value != null && isSubClassOfSchema(value.getClass()));
        }
    };

    public static <T> String toString(T obj) {
        String result = EMPTY_STRING;
        // Null input gives an empty string rather than the text "null".
        if (obj == null) {
            return result;
        }
        // Dates are written in ISO-8601 form, not as epoch numbers.
        result = JSON.toJSONString(obj, SCHEMA_FILTER, SerializerFeature.UseISO8601DateFormat);
        return result;
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        // Empty JSON or a null class is rejected with an IllegalArgumentException whose message
        // names the bad parameter.
        if (StringUtils.isEmpty(json))
            throw new IllegalArgumentException("json");
        if (clazz == null)
            throw new IllegalArgumentException("clazz");
        return JSON.parseObject(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <Q, T> T copy(Q t, Class<T> clazz) {
        // The source must serialise to a JSON object, because an array or scalar would fail this
        // cast.
        JSONObject json = (JSONObject) JSONObject.toJSON(t);
        return JSONObject.toJavaObject(json, clazz);
    }

    private static boolean isSubClassOfSchema(Class<?> clazz) {
        Class<?> c = clazz;
        // Walks the superclass chain comparing class names, so the schema class never needs to be
        // loaded here.
        while (c != null) {
            if (c.getName().equals("com.ctriposs.baiji.schema.Schema"))
                return true;
            c = c.getSuperclass();
        }
        return false;
    }

    public static Map<String, Object> toMap(String json) {
        return JSON.parseObject(json, new TypeReference<Map<String, Object>>() {});
    }
}
