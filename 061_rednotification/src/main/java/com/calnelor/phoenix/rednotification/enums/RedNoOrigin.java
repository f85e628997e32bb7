/*
 * Records where a red-letter confirmation form came from (page import, invoice, pre-made invoice
 * or manual entry) as the integers 0 to 3 returned by getValue.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * 红字确认单据的来源
 */
public enum RedNoOrigin implements ValueEnum<Integer> {
    /**
     * 0-页面导入
     */
    IMPORT(0, "页面导入"),
    /**
     * 1-发票
     */
    INVOICE(1, "发票"),
    /**
     * 2-预制发票
     */
    PRE_INVOICE(2, "预制发票"),
    /**
     * 3-手动填开
     */
    HANDLE(3, "手动填开");

    /**
     * The integer stored to identify the source; IMPORT uses 0.
     */
    private final Integer value;
    private final String description;

    @Override
    public Integer getValue() {
        return value;
    }


    public String getDescription() {
        return description;
    }

    RedNoOrigin(Integer value, String description) {
        this.value = value;
        this.description = description;
    }
}
