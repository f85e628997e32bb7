/*
 * Says how an H5 link payload is encoded, as a Base64 string ("0") or an encoded Base64 string
 * ("1"), and resolves a code back to its constant.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum H5LinkEncodingTypeEnum{
    /**
     * Base64字符串
     */
    BASE64_STRING("0", "Base64字符串"),
    /**
     * Base64编码后的字符串
     */
    ENCODE_BASE64_STRING("1", "Base64编码后的字符串");
    private final String type;
    private final String desc;

    H5LinkEncodingTypeEnum(String type, String desc) {
        this.type = type;
        this.desc=desc;
    }
    public String value(){
        return this.type;
    }
    public String getDesc() {
        return desc;
    }

    /**
     * Exact string match, so "0" gives BASE64_STRING, while " 0", null or "2" throw a
     * RuntimeException.
     */
    public static H5LinkEncodingTypeEnum fromValue(final String value) {
        return Arrays.stream(values())
                .filter(s->s.value().equals(value))
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
