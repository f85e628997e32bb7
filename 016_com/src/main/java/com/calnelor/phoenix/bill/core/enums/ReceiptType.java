/*
 * Maps short receipt-type codes to types and labels, with NONE standing for an unknown type. The
 * three lookups differ in how they handle case and what they do on failure.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 *     inv/vr/ir(内部收据)
 * </pre>
 */
public enum ReceiptType {
    NONE("", "未知票据类型"),
    INV_RECEIPT("inv", "发票收据"),
    VR_RECEIPT("vr", "开票收据"),
    IR_RECEIPT("ir", "内部收据")
    ;

    private final String type;
    private final String description;

    ReceiptType(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }

    /**
     * Matches case-insensitively, so "INV" resolves to INV_RECEIPT; a null or unknown code throws
     * a RuntimeException.
     */
    public static ReceiptType fromValue(String value) throws RuntimeException{
        return Stream.of(values())
                .filter(t -> t.value().equalsIgnoreCase(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型的票据类型"));
    }

    /**
     * Matches case-sensitively; an unknown or null code falls back to NONE's label instead of
     * throwing.
     */
    public static String descriptionFromValue(String receiptType){
        return Stream.of(values()).filter(t -> t.value().equals(receiptType)).findFirst().orElse(NONE).description;
    }

    /**
     * Null and empty strings are rejected up front; any other code needs an exact, case-sensitive
     * match, so "INV" is invalid here even though fromValue accepts it.
     */
    public static boolean isValidReceiptType(String receiptType){
        if(StringUtils.isEmpty(receiptType)) return false;
        return Stream.of(values()).filter(t -> t.value().equals(receiptType)).findFirst().isPresent();
    }
}
