/*
 * Result and validation codes, each pairing an int value with a message, with linear lookups
 * between the value, the message and the constant.
 */
package com.calnelor.match.common.enums;

public enum ErrorCodeEnum {
    SUCCESS(1, "成功"),
    FAILED(0, "失败"),

    /**
     * Value 0 is shared by FAILED and both validation errors, so lookups by value cannot tell
     * these three apart.
     */
    VERIFY_AMOUNT_WITH_TAX_ERR(0,"含税金额不能为空"),
    VERIFY_AMOUNT_WITHOUT_TAX_ERR(0,"不含税金额不能为空");

    private int value;
    private String name;

    private ErrorCodeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    /**
     * 根据Name获取值
     */
    public static int getValueByName(String name) {
        // Needs an exact message match; an unknown or null name gives -1, since equals(null) is
        // false.
        for (ErrorCodeEnum state : ErrorCodeEnum.values()) {
            if (state.getName().equals(name)) {
                return state.getValue();
            }
        }
        return -1;
    }

    /**
     * 根据值获取Name
     */
    public static String getNameByValue(int value) {
        // Scans in declaration order and returns the first hit, so 0 yields FAILED's message; no
        // match gives null.
        for (ErrorCodeEnum state : ErrorCodeEnum.values()) {
            if (state.getValue() == value) {
                return state.getName();
            }
        }
        return null;
    }


    /**
     * 根据值获取相应的枚举
     */
    public static ErrorCodeEnum getEnumByValue(int value) {
        // Same first-match rule: 0 returns FAILED, 1 returns SUCCESS, and anything else returns
        // null.
        for (ErrorCodeEnum state : ErrorCodeEnum.values()) {
            if (state.getValue() == value) {
                return state;
            }
        }
        return null;
    }
}
