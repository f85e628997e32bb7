/*
 * Maps receipt kinds to short codes and labels, with a throwing lookup, a label lookup falling
 * back to NONE, and a validity check.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public enum  ReceiptType {

    NONE("","未知票据类型"),
    INV_RECEIPT("inv", "发票收据"),
    VR_RECEIPT("vr", "开票收据"),
    IR_RECEIPT("ir", "内部收据");


    private final String type;
    private final String description;

    private ReceiptType(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }

    public static ReceiptType fromValue(final String value) throws RuntimeException {
        final Stream<ReceiptType> stream = Stream.of(ReceiptType.values());
        // Case-insensitive: "IR" resolves to IR_RECEIPT; null or an unknown code throws
        // RuntimeException.
        return stream.filter(t -> t.value().equalsIgnoreCase(value))
                .findFirst().orElseThrow(() -> new RuntimeException("不存在对应类型的票据类型"));
    }

    public static String descriptionFromValue(final String receiptType) {
        final Stream<ReceiptType> stream = Stream.of(ReceiptType.values());
        // Case-sensitive, so "VR" returns NONE's label rather than VR_RECEIPT's.
        return stream.filter(t -> t.value().equals(receiptType))
                .findFirst().orElse(ReceiptType.NONE).description();
    }

    public static boolean isValidReceiptType(final String receiptType) {
        // Empty or null input returns false at once, so NONE's empty code is never reported valid;
        // otherwise an exact, case-sensitive match is required.
        if (StringUtils.isEmpty(receiptType)) {
            return false;
        }
        final Stream<ReceiptType> stream = Stream.of(ReceiptType.values());
        return stream.filter(t -> t.value().equals(receiptType))
                .findFirst().isPresent();
    }
}
