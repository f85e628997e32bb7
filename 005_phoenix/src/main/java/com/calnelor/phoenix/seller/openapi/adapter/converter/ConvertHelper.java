package com.calnelor.phoenix.seller.openapi.adapter.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The extension fields of receipt bills, kept in their extendJson map.
 */
public class ConvertHelper {

    /**
     * The named extension field as text; null when the map or the field is absent.
     */
    public static String convertBillExt(Map<String, Object> extendJson, String field) {
        if (extendJson == null) {
            return null;
        }
        Object value = extendJson.get(field);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Every property of the object, as the map a receipt bill keeps its extension fields in.
     */
    public static Map<String, Object> convertExtToMap(Object source) {
        return source == null ? null : JSONObject.parseObject(JSON.toJSONString(source));
    }
}
