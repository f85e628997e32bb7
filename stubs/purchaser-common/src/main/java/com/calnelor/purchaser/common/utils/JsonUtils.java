// Stand-in for the maker's purchaser-common library (not served): JSON helpers, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson for writeObjectToJson / writeJsonToObject, fastjson for writeObjectToFastJson. Failures
 * are rethrown unchecked.
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String writeObjectToJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not write JSON: " + e.getMessage(), e);
        }
    }

    public static <T> T writeJsonToObject(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not read JSON: " + e.getMessage(), e);
        }
    }

    /**
     * A String is read as the JSON of a list; any other value is written to JSON first.
     */
    public static <T> List<T> writeJsonToListObject(Object json, Class<T> type) {
        if (json == null) {
            return null;
        }
        String text = json instanceof String ? (String) json : writeObjectToJson(json);
        try {
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Could not read JSON: " + e.getMessage(), e);
        }
    }

    public static String writeObjectToFastJson(Object value) {
        return JSON.toJSONString(value);
    }
}
