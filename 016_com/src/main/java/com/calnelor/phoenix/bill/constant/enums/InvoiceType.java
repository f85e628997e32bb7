/*
 * Maps invoice kinds to short letter codes and labels, with a throwing lookup, a label lookup that
 * falls back to NONE, a validity check, and two category tests on a resolved constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public enum  InvoiceType {
    NONE("","未知发票类型"),
    NORMAL("c", "增值税普通发票"),
    SPECIAL("s", "增值税专用发票"),
    ELECTRIC_SPECIAL_INVOICE("se","电子专票"),
    VEHICLE("v","机动车销售发票"),
    UNIVERSAL("t","通用机打发票"),
    TRANSPORTATION("y","运输业增值税专用发票"),
    ELECTRONIC("ce", "增值税电子普通发票"),
    ROLL("ju", "增值税普通发票(卷票)");

    private final String type;
    private final String description;

    private InvoiceType(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }

    public static InvoiceType fromValue(final String value) throws RuntimeException {
        final Stream<InvoiceType> stream = Stream.of(InvoiceType.values());
        // Matches case-insensitively, so "SE" resolves to ELECTRIC_SPECIAL_INVOICE; null or an
        // unknown code throws RuntimeException.
        return stream.filter(t -> t.value().equalsIgnoreCase(value))
                .findFirst().orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    public static String descriptionFromValue(final String invoiceType) {
        final Stream<InvoiceType> stream = Stream.of(InvoiceType.values());
        // Case-sensitive, unlike fromValue: "S" finds nothing and returns NONE's label instead of
        // throwing.
        return stream.filter(t -> t.value().equals(invoiceType))
                .findFirst().orElse(InvoiceType.NONE).description();
    }

    public static boolean isValidInvoiceType(final String invoiceType) {
        // Rejects null and empty input before searching, so NONE, whose code is empty, never
        // counts as valid; the search itself is case-sensitive.
        if (StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        final Stream<InvoiceType> stream = Stream.of(InvoiceType.values());
        return stream.filter(t -> t.value().equals(invoiceType))
                .findFirst().isPresent();
    }

    public boolean isNormal() {
        // The ordinary VAT group covers the paper, electronic and roll forms.
        return this.equals(InvoiceType.NORMAL) || this.equals(InvoiceType.ELECTRONIC) || this.equals(InvoiceType.ROLL);
    }

    public boolean isSpecial() {
        // Only SPECIAL counts; ELECTRIC_SPECIAL_INVOICE returns false here.
        return this.equals(InvoiceType.SPECIAL);
    }
}
