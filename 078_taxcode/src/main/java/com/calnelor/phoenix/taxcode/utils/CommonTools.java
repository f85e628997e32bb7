package com.calnelor.phoenix.taxcode.utils;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.regex.Pattern;

import org.slf4j.helpers.MessageFormatter;

/**
 * Small checks and conversions shared by the tax code service.
 */
public class CommonTools {

    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Null, blank, and the text "null" (what String.valueOf gives for a null) count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value.trim());
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A decimal number, optionally negative: "12", "-3.5".
     */
    public static boolean isNum(String value) {
        return value != null && NUMBER.matcher(value.trim()).matches();
    }

    /**
     * Whether the value takes more than maxLength bytes in GBK, the length the invoice systems count.
     * No limit when maxLength is null.
     */
    public static boolean exceedMaxLength(String value, Integer maxLength) {
        if (value == null || maxLength == null) {
            return false;
        }
        return value.getBytes(GBK).length > maxLength;
    }

    /**
     * Fills each {} of the pattern with the next argument: format("{}长度{}", "名称", 3) is "名称长度3".
     */
    public static String format(String pattern, Object... args) {
        return MessageFormatter.arrayFormat(pattern, args).getMessage();
    }

    /**
     * A number or its text as a Long; null or empty text gives null.
     */
    public static Long toLong(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String text = String.valueOf(value).trim();
        return isEmpty(text) ? null : Long.valueOf(text);
    }
}
