/*
 * Flag for whether business documents are updated: 0 updates those holding a tax number, 1 leaves
 * them untouched.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 更新账单标识
 */
public enum UpdateBillFlag {

    UPDATE_BILL(0, "更新存在票易通税号的业务单"),
    NO_UPDATE_BILL(1, "不更新业务单");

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
