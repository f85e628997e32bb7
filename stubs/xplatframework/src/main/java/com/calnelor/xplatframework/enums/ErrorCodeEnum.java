// Stand-in for the maker's xplatframework library (not served): success and failure codes, written from its callers.
package com.calnelor.xplatframework.enums;

/**
 * The same values as Response.OK (1) and Response.Fail (0).
 */
public enum ErrorCodeEnum {

    SUCCESS(1),
    FAIL(0);

    private final Integer code;

    ErrorCodeEnum(Integer code) {
        this.code = code;
    }

    public Integer code() {
        return code;
    }
}
