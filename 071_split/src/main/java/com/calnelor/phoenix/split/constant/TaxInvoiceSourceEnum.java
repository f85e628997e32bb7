/*
 * Source codes compared with SplitRule.taxInvoiceSource, as BasicDataProcessService does with QD,
 * to choose precision limits.
 */
package com.calnelor.phoenix.split.constant;

/**
 * 税票来源
 */
public enum TaxInvoiceSourceEnum {
    /**
     * 税控
     */
    SK("sk"),
    /**
     * 全电
     */
    QD("qd");

    private final String value;

    TaxInvoiceSourceEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
