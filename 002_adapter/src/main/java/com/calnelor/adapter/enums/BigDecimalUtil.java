package com.calnelor.adapter.enums;

import java.math.BigDecimal;

/**
 * Amount arithmetic where a missing amount counts as zero.
 */
public class BigDecimalUtil {

    public static BigDecimal nullToZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * The sum of the values; null values count as zero.
     */
    public static BigDecimal add(BigDecimal... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : values) {
            sum = sum.add(nullToZero(value));
        }
        return sum;
    }

    /**
     * The minuend less the subtrahends; null values count as zero.
     */
    public static BigDecimal subtract(BigDecimal minuend, BigDecimal... subtrahends) {
        BigDecimal result = nullToZero(minuend);
        for (BigDecimal subtrahend : subtrahends) {
            result = result.subtract(nullToZero(subtrahend));
        }
        return result;
    }
}
