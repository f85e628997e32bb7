package com.calnelor.phoenix.recog.common.util;

/**
 * String helpers.
 */
public final class CommonTools {

    private CommonTools() {
    }

    /**
     * The last length characters of value (all of it when shorter; null stays null).
     */
    public static String subStrLast(String value, int length) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(value.length() - length);
    }
}
