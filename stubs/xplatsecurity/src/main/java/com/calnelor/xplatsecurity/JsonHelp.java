// Stand-in for the maker's xplatsecurity library (not served): JSON reading, written from its callers.
package com.calnelor.xplatsecurity;

import com.alibaba.fastjson.JSON;

public final class JsonHelp {

    private JsonHelp() {
    }

    /**
     * Empty text is refused with an IllegalArgumentException.
     */
    public static <T> T toObj(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            throw new IllegalArgumentException("json");
        }
        return JSON.parseObject(json, clazz);
    }
}
