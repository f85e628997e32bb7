// Stand-in for the maker's xplatframework library (not served): Jackson JSON helpers, written from its callers.
package com.calnelor.xplatframework.utils.json;

import java.util.List;
import java.util.Map;

/**
 * The Jackson half of com.calnelor.xplatframework.utils.JsonUtils, under the package some
 * callers import.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String writeObjectToJson(Object object) {
        return com.calnelor.xplatframework.utils.JsonUtils.writeObjectToJson(object);
    }

    public static <T> T writeJsonToObject(String json, Class<T> clazz) {
        return com.calnelor.xplatframework.utils.JsonUtils.writeJsonToObject(json, clazz);
    }

    public static <T> List<T> writeJsonToListObject(String json, Class<T> clazz) {
        return com.calnelor.xplatframework.utils.JsonUtils.writeJsonToListObject(json, clazz);
    }

    public static Map<String, Object> writeJsonToMap(String json) {
        return com.calnelor.xplatframework.utils.JsonUtils.writeJsonToMap(json);
    }
}
