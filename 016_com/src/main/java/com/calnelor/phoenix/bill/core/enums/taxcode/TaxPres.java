/*
 * Pairs a flag, "1" or "0", with a label and a text code, "TRUE" or "FALSE", that says whether a
 * VAT preferential policy is enjoyed.
 */
package com.calnelor.phoenix.bill.core.enums.taxcode;

/**
 * 增值税税收优惠政策
 */
public enum  TaxPres {

    SHARE("1", "享受", "TRUE"),
    NOT_SHARE( "0", "不享受", "FALSE");

    private final String flag;
    private final String description;
    private final String code;

    TaxPres(String flag, String description, String code) {
        this.flag = flag;
        this.description = description;
        this.code = code;
    }

    /**
     * Scans both constants and compares value() with the argument, so "1" gives "TRUE" and "0"
     * gives "FALSE". Any other flag, including null, returns null, which callers must handle.
     */
    public static String getCode(final String flag) {

        for (TaxPres taxPres : values()) {
            if (taxPres.value().equals(flag)) {
                return taxPres.getCode();
            }
        }
        return null;
    }

    public String description() {
        return description;
    }

    public String value() {
        return flag;
    }

    public String getCode() {
        return code;
    }
}
