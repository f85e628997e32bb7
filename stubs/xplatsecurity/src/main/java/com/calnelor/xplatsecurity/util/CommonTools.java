// Stand-in for the maker's xplatsecurity library (not served): string checks, written from its callers.
package com.calnelor.xplatsecurity.util;

public final class CommonTools {

    private CommonTools() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
