/*
 * Enumerates invoice-assembly strategies, each holding an int code (10 to 12 for normal invoice
 * types, 20 for the special type) and a description; codes 11 and 12 carry the same description
 * text.
 */
package com.calnelor.phoenix.split.constant;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.experimental.FieldDefaults;

/**
 * 组票类型
 *
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
public enum AssembleInvoiceTypeEnum {

    /**
     * 普通票种顺序优先
     */
    NORMAL_INVOICE_WITH_ORDER_FIRST(10, "普通票种顺序优先"),
    /**
     * 普通票种张数最少优先
     */
    NORMAL_INVOICE_WITH_MINIMUM_FIRST(11, "普通票种张数最少优先"),

    /**
     * 普通票种张数最少优先（含企业最大误差金额配置）
     */
    NORMAL_INVOICE_WITH_MINIMUM_FIRST_AND_BUSINESS_MAX_ERROR_AMOUNT(12, "普通票种张数最少优先"),

    /**
     * 数电特殊票种
     */
    SPECIAL_INVOICE(20, "数电特殊票种");

    private int value;

    /**
     * The setters write into the enum constant itself, so a change is seen by every user of that
     * constant for the life of the JVM.
     */
    public void setValue(int value) {
        this.value = value;
    }

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

}
