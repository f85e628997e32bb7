/*
 * Pairs the flag for whether business bills are updated with its code, 0 to update and 1 not to,
 * and a description.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 是否更新业务单
 */
public enum UpdateBillFlag {
    UPDATE_BILL(0, "更新存在票易通税号的业务单"),
    NO_UPDATE_BILL(1, "不更新业务单"),;

    private final Integer flag;
    private final String desc;

    UpdateBillFlag(Integer flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
