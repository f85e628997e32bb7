/*
 * Flags the result of an interface request: "1" means success and "0" means failure, each with a
 * Chinese message.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum ResponseCode implements ValueEnum<String> {


    /**
     * 接口请求成功失败标识
     */
    SUCCESS("1", "请求成功"),
    FAIL("0", "请求失败");

    private final String value;
    /**
     * The label is exposed through getMessage rather than a description getter.
     */
    private final String message;

    @Override
    public String getValue() {
        return value;
    }


    public String getMessage() {
        return message;
    }

    ResponseCode(String value, String message) {
        this.value = value;
        this.message = message;
    }
}
