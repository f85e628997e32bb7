/*
 * Tags invoices as ordinary or refined-oil, each with an int type, a short code and a label; only
 * the code is exposed, through code().
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description: 特殊发票类型
 **/
public enum SpecialInvoiceFlag {
    /**
     * NORMAL carries an empty code, so code() returns "" rather than null for ordinary invoices.
     */
    NORMAL(0, "", "普通发票"),
    OIL_PRODUCT(2, "CPY", "成品油");

    private int type;
    private String code;
    private String description;

    SpecialInvoiceFlag(int type, String code, String description) {
        this.type = type;
        this.description = description;
        this.code = code;
    }

    public String code() {
        return this.code;
    }

}
