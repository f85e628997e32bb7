/*
 * Flag for whether a tax preference policy applies, stored as the string "1" (applies) or "0"
 * (does not apply).
 */
package com.calnelor.phoenix.bill.constant.enums.taxcode;

/**
 * @Description 享受优惠政策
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

    /**
     * Returns the flag text "1" or "0", not the description.
     */
    public String value() {
        return flag;
    }
}
