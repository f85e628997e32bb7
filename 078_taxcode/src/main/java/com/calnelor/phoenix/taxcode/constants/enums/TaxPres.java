/*
 * Whether a preferential policy applies. value() returns the string "1" or "0", and description()
 * returns the Chinese label.
 */
package com.calnelor.phoenix.taxcode.constants.enums;

/**
 * 享受优惠政策类型
 *
 */
public enum TaxPres {
    SHARE("1", "享受"),
    NOT_SHARE("0", "不享受");

    private final String flag;
    private final String description;

    TaxPres(String flag, String description) {
        this.flag = flag;
        this.description = description;
    }

    public String description() {
        return description;
    }

    public String value() {
        return flag;
    }
}
