/*
 * Identifies a company's role as buyer or seller, giving each a string value, an AP or AR
 * description and a matching int.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description: 企业角色：销方 购方
 **/
public enum UserRole {
    /**
     * The string value and the int type hold the same number, so "2" and 2 both mean purchaser.
     */
    PURCHASER("2", "AP", 2),
    SELLER("1", "AR", 1);

    private final String value;
    private final String description;
    private final int type;

    UserRole(String value, String desc, int type) {
        this.value = value;
        this.description = desc;
        this.type = type;
    }

    public String value() {
        return value;
    }

    //AR 1，AP 2
    public int intValue() {
        return type;
    }

    public String description() {
        return description;
    }
}
