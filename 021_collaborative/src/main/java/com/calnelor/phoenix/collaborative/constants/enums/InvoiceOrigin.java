/*
 * Maps invoice origin codes to constants that also carry a numeric request-source value, exposed
 * through value() and requestFrom().
 */
package com.calnelor.phoenix.collaborative.constants.enums;

import java.util.Arrays;

/**
 * 发票来源.
 *
 */
public enum InvoiceOrigin {


    DRAW_OUT("1", "抽取", 12),
    MAKE_OUT("0", "直连开票", 11),
    MANUAL("2", "手工回填", 13)
    ;

    InvoiceOrigin(String type, String description, int requestFrom) {
        this.type = type;
        this.description = description;
        this.requestFrom = requestFrom;
    }

    private final String type;
    private final int requestFrom;
    private final String description;


    /**
     * Scans the constants in declaration order and falls back to MAKE_OUT for an unknown or null
     * code, e.g. of("2") gives MANUAL with requestFrom 13, and of("9") gives MAKE_OUT with 11.
     */
    public static InvoiceOrigin of(String value) {
        return Arrays.stream(InvoiceOrigin.values())
                .filter(v-> v.type.equals(value))
                .findFirst()
                .orElse(MAKE_OUT);
    }

    public String value() {
        return this.type;
    }

    public int requestFrom() {
        return this.requestFrom;
    }
}
