/*
 * Holds the one-letter codes stored as an interface row's processing result, each with a Chinese
 * description, read through value() and desc().
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 处理结果，取值即接口表的 processFlag。
 */
public enum ProcessFlag {

    WAITING("N", "待处理"),
    SUCCESS("S", "处理成功"),
    FAIL("F", "处理失败");

    private final String value;
    private final String desc;

    ProcessFlag(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
