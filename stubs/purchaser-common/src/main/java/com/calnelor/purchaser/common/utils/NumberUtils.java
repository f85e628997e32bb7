// Stand-in for the maker's purchaser-common library (not served): number checks, written from its callers.
package com.calnelor.purchaser.common.utils;

public class NumberUtils {

    /**
     * True when the number holds a real value: not null and greater than zero.
     */
    public static boolean isEdit(Number value) {
        return value != null && value.doubleValue() > 0;
    }
}
