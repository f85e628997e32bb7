/*
 * Lists supported tax rates as decimal strings such as "0.03", each with a short description;
 * value() gives the rate text.
 */
package com.calnelor.phoenix.bill.constant.enums.taxcode;

/**
 * @description: 税率
 **/
public enum TaxRates {
    /**
     * Rates are kept as strings, so a caller that needs arithmetic must parse them, for example
     * "0.1" to 0.1.
     */
    ZERO("0", "税率0"),
    THREE("0.03", "税率为0.03"),
    FIVE("0.05", "税率为0.05"),
    SIX("0.06", "税率为0.06"),
    TEN("0.1", "税率为0.1"),
    SIXTEEN("0.16", "税率为0.16");

    private final String flag;
    private final String desc;

    TaxRates(String flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public String value() {
        return flag;
    }

    public String desc() {
        return desc;
    }

}
