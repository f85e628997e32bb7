/*
 * Classifies invoices as blue, red or red-reversal, keyed by the string digits "1" to "3" that
 * getValue returns, each with a Chinese label.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum InvoiceColor implements ValueEnum<String> {


    BLUE("1", "蓝票"),
    RED("2", "红票"),
    HC("3", "红冲票");

    private final String value;
    private final String description;

    @Override
    public String getValue() {
        return value;
    }


    public String getDescription() {
        return description;
    }

    InvoiceColor(String value, String description) {
        this.value = value;
        this.description = description;
    }
}
