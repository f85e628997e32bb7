/*
 * Check operation codes with messages; each undo code is its action's code times ten, so 1, 2 and
 * 3 pair with 10, 20 and 30.
 */
package com.calnelor.phoenix.tools.enums;

import java.util.Arrays;

public enum  AuthUseEnum{
    /**
     * 默认
     * */
    DEFAULT(0,"默认值"),
    /**
     * 抵扣勾选
     * */
    CHECK(1,"抵扣勾选"),
    /**
     * 不抵扣勾选
     * */
    NO_CHECK(2,"不抵扣勾选"),
    /**
     * 撤销勾选
     * */
    REMOVE_CHECK(10,"撤销勾选"),
    /**
     * 撤销不抵扣勾选
     * */
    REMOVE_NO_CHECK(20,"撤销不抵扣勾选"),

    /**
     * 退税勾选
     * */
    DRAWBACK_CHECK(3,"退税勾选"),

    /**
     * 撤销退税勾选
     * */
    REMOVE_DRAWBACK_CHECK(30,"撤销退税勾选");

    AuthUseEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
    private Integer code;
    private String message;

    public Integer value() {
        return this.code;
    }

    public String message() {
        return this.message;
    }

    /**
     * Returns the constant whose code equals the argument, or null for an unknown or null code;
     * e.g. fromValue(20) gives REMOVE_NO_CHECK and fromValue(4) gives null.
     */
    public static AuthUseEnum fromValue(Integer code) {
        return Arrays.stream(AuthUseEnum.values()).filter(s -> s.value().equals(code)).findAny().orElse(null);
    }
}
