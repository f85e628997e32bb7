/*
 * Two template versions, each carrying its number of item rows per invoice face, 5 or 8, read
 * through getValue.
 */
package com.calnelor.phoenix.split.constant;

/**
 * 预制发票模板版本(票面明细行数)
 */
public enum PreInvoiceTemplateVersionStatus {
    FIVE(5),
    EIGHT(8);

    private final int value;

    PreInvoiceTemplateVersionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
