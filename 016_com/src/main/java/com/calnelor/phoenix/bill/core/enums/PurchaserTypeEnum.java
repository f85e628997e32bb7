/*
 * Gives each purchaser type its integer code and description. The codes are 1 and 3, not the
 * ordinals 0 and 1, so only getValue gives the stored code.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 购方类型。
 */
public enum PurchaserTypeEnum implements ValueEnum<Integer> {

    COMPANY(1, "企业"),
    PERSONAL(3, "个人");

    private final Integer value;
    private final String desc;

    PurchaserTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
