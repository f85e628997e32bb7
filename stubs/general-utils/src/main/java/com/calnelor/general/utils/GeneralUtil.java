// Stand-in for the maker's general utils library (not served): number conversions with a fallback, written from its callers.
package com.calnelor.general.utils;

public final class GeneralUtil {

    private GeneralUtil() {
    }

    /**
     * The text as a long; null, blank or non-numeric text gives the default.
     */
    public static long toLongValue(String value, long defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The text as an int; null, blank or non-numeric text gives the default.
     */
    public static int toIntValue(String value, int defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
