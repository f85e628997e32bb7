package com.calnelor.phoenix.taxcode.constants.enums;

/**
 * Processing state of an imported row, the process_flag of the interface tables.
 */
public enum ProcessFlag {
    WAITING("U", "待处理"),
    SUCCESS("S", "处理成功"),
    FAIL("F", "处理失败");

    private final String flag;
    private final String desc;

    ProcessFlag(String flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public String value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
