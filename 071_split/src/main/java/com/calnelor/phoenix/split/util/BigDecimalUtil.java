/*
 * Static BigDecimal helpers: null becomes zero, and min picks the smaller of two values.
 */
package com.calnelor.phoenix.split.util;

import java.math.BigDecimal;

public class BigDecimalUtil {
    public static BigDecimal nullToZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    public static BigDecimal min(BigDecimal value1, BigDecimal value2) {
        // On a tie value2 is returned, e.g. min(1.0, 1.00) gives 1.00.
        return value1.compareTo(value2) < 0 ? value1 : value2;
    }
}
