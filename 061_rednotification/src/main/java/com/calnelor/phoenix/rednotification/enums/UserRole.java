/*
 * An Integer-valued ValueEnum; its lookups match the Integer values 1 and 2.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 操作用户的角色: 销方 1, 购方 2 (as BusinessBillType numbers AR and AP).
 */
public enum UserRole implements ValueEnum<Integer> {
    /**
     * Uses the same numbers as RedConfirmationIdentity, so 1 means seller in both.
     */
    SELLER(1, "销方"),
    /**
     * ValueEnum.getEnumByValue(UserRole.class, 2) returns PURCHASER.
     */
    PURCHASER(2, "购方");

    private final Integer value;
    private final String description;

    UserRole(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
