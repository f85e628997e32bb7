// Stand-in for the maker's xplatframework library (not served): common string checks, written from its callers.
package com.calnelor.xplatframework.utils;

public final class CommonTools {

    private CommonTools() {
    }

    /**
     * True for null and for the empty string; a string of blanks is not empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
