/*
 * Holds shared constants, here LONG_ZERO, a Long zero for places that need a boxed value.
 */
package com.calnelor.phoenix.match.common;

public class MatchConstant {

    public static final Long LONG_ZERO = 0L;
}
