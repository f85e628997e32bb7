/*
 * Each state has a primitive int code and a label: SPLIT is 1 and MERGE is 2. No constant stands
 * for the unoccupied 0.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 业务单被后续操作占用的状态（单据的 states，0 为未占用）。
 */
public enum BizorderState {

    SPLIT(1, "拆分"),
    MERGE(2, "合并");

    private final int state;
    private final String desc;

    BizorderState(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public String getDesc() {
        return desc;
    }
}
