/*
 * Tracks auto-split requests through codes 1–6. Request results (1, 2) come before split results
 * (3, 4) and red-flush states (5, 6).
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum AutoSplitLogStatus {
    REQUEST_SUCCESS(1, "请求成功"),
    REQUEST_FAIL(2, "请求失败"),
    SUCCESS(3, "拆票成功"),
    FAIL(4, "拆票失败"),
    REDFLUSHING(5, "红冲中"),
    REDFLUSHED(6, "已红冲")
    ;

    private final Integer type;
    private final String desc;

    AutoSplitLogStatus(Integer status, String desc) {
        this.type = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.type;
    }

    public String getDesc() {
        return desc;
    }
}
