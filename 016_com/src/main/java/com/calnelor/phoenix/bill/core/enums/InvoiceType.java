/*
 * Catalogues invoice types by short letter code, with NONE holding the empty code as a placeholder
 * for unknown types. The three lookups differ on case and on unknown input: fromValue throws,
 * descriptionFromValue falls back to NONE, and isValidInvoiceType answers false.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public enum InvoiceType {

    /**
     * 未知
     */
    NONE("", "未知发票类型"),

    /**
     * 增值税普通发票
     */
    NORMAL("c", "增值税普通发票"),

    /**
     * 增值税专用发票
     */
    SPECIAL("s", "增值税专用发票"),

    /**
     * 增值税电子专用发票
     */
    ELECTRIC_SPECIAL_INVOICE("se", "增值税电子专用发票"),

    /**
     * 机动车销售发票
     */
    VEHICLE("v", "机动车销售发票"),

    /**
     * 通用机打发票
     */
    UNIVERSAL("t", "通用机打发票"),

    /** 运输业增值税专用发票 */
    TRANSPORTATION("y", "运输业增值税专用发票"),

    /**
     * 增值税电子普通发票
     */
    ELECTRONIC("ce", "增值税电子普通发票"),

    ROLL("ju", "增值税普通发票(卷票)");

    private final String type;

    private final String description;

    InvoiceType(String type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public String value() {
        return type;
    }

    public String description() {
        return description;
    }

    /**
     * Case-insensitive, so "SE" resolves to ELECTRIC_SPECIAL_INVOICE and "" resolves to NONE; null
     * throws.
     */
    public static InvoiceType fromValue(String value) throws RuntimeException {
        return Stream.of(InvoiceType.values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型的票"));
    }

    public static String descriptionFromValue(String invoiceType) {
        // Matches case exactly; an unknown code such as "SE" returns NONE's description instead of
        // throwing.
        return Stream.of(InvoiceType.values()).filter(t -> t.value().equals(invoiceType)).findFirst().orElse(NONE).description();
    }

    public static boolean isValidInvoiceType(String invoiceType) {
        // Checked first so the empty code never counts as valid through NONE; the match below is
        // case-sensitive.
        if(StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        return Stream.of(InvoiceType.values()).filter(t -> t.value().equals(invoiceType)).findFirst().isPresent();
    }

    /**
     * 发票类型为 增值税普通发票、增值税电子普通发票、增值税普通发票(卷票)
     */
    public boolean isNormal() {
        return this.equals(NORMAL) || this.equals(ELECTRONIC) || this.equals(ROLL);
    }

    public boolean isSpecial() {
        return this.equals(SPECIAL);
    }

    public static List<String> getStrValues(){
        // Skips NONE's empty code and returns the other eight codes in declaration order.
        List<String> values = new ArrayList<String>();
        for (InvoiceType node : values()) {
            if(StringUtils.isNotEmpty(node.value())) {
                values.add(node.value());
            }
        }
        return values;
    }
}
