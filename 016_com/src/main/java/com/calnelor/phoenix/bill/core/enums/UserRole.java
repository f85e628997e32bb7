/*
 * Two user roles: value() and intValue() carry the same number as string and int, and
 * description() gives AP for purchaser, AR for seller.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum UserRole {

    PURCHASER("2", "AP", 2), SELLER("1", "AR", 1);

    private final String value;
    private final String description;
    private final int type;

    UserRole(String value, String desc, int type) {
        this.value = value;
        this.description = desc;
        this.type = type;
    }

    public String value() {
        return this.value;
    }

    public int intValue() {
        return type;
    }

    public String description() {
        return this.description;
    }

}
