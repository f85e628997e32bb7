/*
 * Lists VAT preferential policies, each constant holding only its Chinese policy text, which
 * value() returns. There is no lookup method, so callers reach an entry by constant name or by
 * scanning values() and comparing the value() text. Rates such as 3%, 5% or 1.5% appear only
 * inside the wording, not as numbers that can be used in a calculation.
 */
package com.calnelor.phoenix.bill.core.enums.taxcode;

/**
 * 增值税优惠政策
 */
public enum TaxPreCons {

    /**
     * 100%先征后退
     */
    ONE("100%先征后退"),
    /**
     * 按3%简易征收
     */
    TWO("按3%简易征收"),
    /**
     * 按5%简易征收
     */
    THREE("按5%简易征收"),
    /**
     * 按5%简易征收减按1.5%计证
     */
    FOUR("按5%简易征收减按1.5%计证"),
    /**
     * 不征税
     */
    FIVE("不征税"),
    /**
     * 超税负12%即征即退
     */
    SIX("超税负12%即征即退"),
    /**
     * 超税负3%即征即退
     */
    SEVEN("超税负3%即征即退"),
    /**
     * 超税负8%即征即退
     */
    EIGHT("超税负8%即征即退"),
    /**
     * 即征即退100%
     */
    NINE("即征即退100%"),
    /**
     * 即征即退30%
     */
    TEN("即征即退30%"),
    /**
     * 即征即退50%
     */
    eleven("即征即退50%"),
    /**
     * 即征即退70%
     */
    twelve("即征即退70%"),
    /**
     * 简易征收
     */
    thirteen("简易征收"),
    /**
     * 免税
     */
    forteen("免税"),
    /**
     * 稀土产品
     */
    fifteen("稀土产品"),
    /**
     * 先征后退
     */
    sixteen("先征后退"),
    /**
     * 50%先征后退
     */
    seventeen("50%先征后退"),
    /**
     * 出口退税
     */
    eighteen("出口退税"),
    /**
     * 普通0税率
     */
    ninety("普通0税率"),;

    private final String value;

    TaxPreCons(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
