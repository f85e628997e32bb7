// Stand-in for the maker's purchaser-common library (not served): common checks and bean copying, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import com.calnelor.xplatframework.common.util.BeanUtils;

public class CommonUtils {

    /**
     * True for null, a blank string, an empty collection, map or array.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return value.toString().trim().isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    /**
     * True when the id holds a real value: not null and greater than zero.
     */
    public static boolean isEdit(Number value) {
        return NumberUtils.isEdit(value);
    }

    /**
     * Copies the properties both beans share by name from source to target, converting between
     * text, numbers and booleans where the types differ.
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
