package com.calnelor.phoenix.contract.util;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 通用判断工具
 */
public class CommonTools {

    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");

    /**
     * Null and blank text count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whole numbers only, optionally negative ("1", "-2"), so Integer.parseInt may follow.
     */
    public static boolean isNumeric(String value) {
        return value != null && INTEGER.matcher(value).matches();
    }

    /**
     * The first maxLength characters; shorter text and null come back as given.
     */
    public static String truncateString(String value, int maxLength) {
        if (value == null || value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }
}
