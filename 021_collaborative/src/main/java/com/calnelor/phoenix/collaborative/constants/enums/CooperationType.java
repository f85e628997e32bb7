/*
 * Lists the two cooperation kinds; value() returns the string code, "1" for invoice and "2" for
 * purchaser cooperation, while the description is never read.
 */
package com.calnelor.phoenix.collaborative.constants.enums;

/**
 * 协同类型.
 */
public enum CooperationType {

    INVOICE_COOPERATION("1","发票协同"),
    PURCHASER_COOPERATION("2","进项协同"),
    ;

    CooperationType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    private final String type;
    private final String description;

    public String value() {
        return this.type;
    }

}
