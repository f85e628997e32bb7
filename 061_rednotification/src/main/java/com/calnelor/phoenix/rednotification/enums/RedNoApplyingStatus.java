/*
 * Tracks whether a new application has been made: 1 not applied, 2 applying, 3 applied.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 新增申请状态
 */
public enum RedNoApplyingStatus implements ValueEnum<Integer> {

    /**
     * 未申请
     */
    WAIT_TO_APPLY(1, "未申请"),
    /**
     * 申请中
     */
    APPLYING(2, "申请中"),
    /**
     * 已申请
     */
    APPLIED(3, "已申请");
    /**
     * Values start at 1, so an integer 0 matches no constant in this enum.
     */
    private final Integer value;
    private final String desc;

    @Override
    public Integer getValue() {
        return value;
    }


    public String getDesc() {
        return desc;
    }

    RedNoApplyingStatus(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
