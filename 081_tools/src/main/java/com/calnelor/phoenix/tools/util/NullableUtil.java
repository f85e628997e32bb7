/*
 * Static helpers that turn a possibly null Object into a String, Integer, BigDecimal or Long,
 * returning the caller's default for null and, for all but Long, for an empty string.
 */
package com.calnelor.phoenix.tools.util;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

public class NullableUtil {

    private NullableUtil() {
    }

    public static String toStringValue(Object value, String defaultValue) {
        return value == null || "".equals(value) ? defaultValue : String.valueOf(value);
    }

    public static Integer toIntValue(Object value, Integer defaultValue) {
        return null == value || StringUtils.isEmpty(String.valueOf(value)) ? defaultValue : Integer.valueOf(value.toString());
    }

    public static BigDecimal toBigDecimalValue(Object value, BigDecimal defaultValue) {
        return value == null || "".equals(value) ? defaultValue : new BigDecimal(value.toString());
    }

    public static Long toLongValue(Object value, Long defaultValue) {
        // Only null falls back to the default here; "" or "1.5" makes Long.valueOf throw
        // NumberFormatException.
        if (null == value) {
            return defaultValue;
        }
        return Long.valueOf(value.toString());
    }

}
