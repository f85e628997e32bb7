/*
 * Marks a field as fixed (1) or extension (0), each with a Chinese label.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum Fixed {

    /**
     * 固定字段(1)
     */
    FIXED(1, "固定字段"),

    /**
     * 扩展字段（0）
     */
    EXT(0, "扩展字段");


    private final Integer flag;

    private final String desc;

    Fixed(Integer flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    /**
     * Returns the code; no reverse lookup from a code to a constant exists here.
     */
    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
