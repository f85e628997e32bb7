/*
 * Bill operation types with codes 1–13. COMB (12) is declared before ABANDON (9), so values() and
 * ordinal order do not follow code order.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum BillOperationType {

    SPLIT(1, "split"),
    MERGE(2, "merge"),
    ROLL_BACK(3, "rb"),
    UPDATE(4, "修改"),
    CONFIRM(5, "确认"),
    REJECT(6, "驳回"),
    AUTO_CONFIRM(7, "自动确认"),
    UPLOAD(8, "上传"),
    COMB(12, "组合"),
    /**
     * 人为手动作废
     */
    ABANDON(9, "作废"),
    /**
     * 系统自动驳回
     */
    AUTO_REJECT(10, "自动驳回"),
    /**
     * 系统自动作废
     */
    AUTO_ABANDON(11, "自动作废"),
    /**
     * 申请作废
     */
    ABANDON_APPLY(13, "申请作废");

    private final Integer type;
    private final String desc;

    BillOperationType(final Integer status, final String desc) {
        this.type = status;
        this.desc = desc;
    }

    /**
     * Looks up by code with equals, e.g. 12 gives COMB. Null or an unknown code throws
     * RuntimeException("不存在对应动作！").
     */
    public static BillOperationType fromValue(Integer value) throws RuntimeException{
        return Stream.of(BillOperationType.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }
    public Integer value() {
        return this.type;
    }

    public String getDesc() {
        return desc;
    }
}
