/*
 * Invoice type codes of one or two lowercase letters with descriptions, plus lookups from a code
 * back to a constant. The lookups differ: fromValue ignores case and throws when nothing matches,
 * descriptionFromValue is case-sensitive and falls back to NONE's description, and
 * isValidInvoiceType is case-sensitive and rejects null or empty text.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.stream.Stream;

import org.springframework.util.StringUtils;

/** Invoice type.
 */
public enum InvoiceType {
    /**
     * NONE has the empty code, so fromValue("") returns NONE rather than throwing.
     */
    NONE("", "未知发票类型"),
    NORMAL("c", "增值税普通发票"),
    SPECIAL("s", "增值税专用发票"),
    VEHICLE("v", "机动车销售发票"),
    UNIVERSAL("t", "通用机打发票"),
    TRANSPORTATION("y", "运输业增值税专用发票"),
    ELECTRONIC("ce", "增值税电子普通发票"),
    ROLL("ju", "增值税普通发票(卷票)"),
    BUSINESS_ORDER("vr", "开票收据"),
    BUSINESS_ORDER_INNER("ir", "内部收据");

    private final String type;
    private final String description;

    private InvoiceType(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return type;
    }

    public String description() {
        return this.description;
    }

    public static InvoiceType fromValue(String value) throws RuntimeException {

        return Stream.of(InvoiceType.values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst().
                orElseThrow(() -> new RuntimeException("不存在对应类型的票"));

    }

    public static String descriptionFromValue(String invoiceType) {
        return Stream.of(InvoiceType.values()).filter(t -> t.value().equals(invoiceType)).findFirst().orElse(NONE)
                .description();
    }

    public static boolean isValidInvoiceType(String invoiceType) {
        // Without this check NONE's empty code would make "" count as a valid type.
        if (StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        return Stream.of(InvoiceType.values()).filter(t -> t.value().equals(invoiceType)).findFirst()
                .isPresent();
    }

    /**
     * Covers the paper, electronic and roll forms of the ordinary invoice; isSpecial covers only
     * SPECIAL.
     */
    public boolean isNormal() {
        return equals(NORMAL) ||
                equals(ELECTRONIC) ||
                equals(ROLL);
    }

    public boolean isSpecial() {
        return equals(SPECIAL);
    }
}
