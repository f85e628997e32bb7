/*
 * Invoice kinds keyed by short string codes, covering paper and electronic ordinary and special
 * VAT invoices, roll tickets, motor vehicle and used vehicle sales invoices, and general
 * machine-printed invoices. InvoiceKindToTypeEnum looks a kind up from a string through
 * ValueEnum.getEnumByValue and pairs it with a tax invoice source.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum InvoiceKind implements ValueEnum<String> {
    /**
     * 纸质发票（增值税普通发票）
     */
    NORMAL("c", "纸质发票（增值税普通发票）"),
    /**
     * 纸质发票（增值税专用发票）
     */
    SPECIAL("s", "纸质发票（增值税专用发票）"),
    /**
     * 电子发票（增值税普通发票）
     */
    ELECTRONIC("ce", "电子发票（增值税普通发票）"),
    /**
     * 电子发票（增值税专用发票）
     */
    SPECIAL_ELECTRONIC("se", "电子发票（增值税专用发票）"),
    /**
     * 增值税普通发票(卷票)
     */
    ROLL("ju", "增值税普通发票(卷票)"),
    /**
     * 机动车销售统一发票
     */
    VEHICLE("v", "机动车销售统一发票"),
    /**
     * 二手车销售统一发票
     */
    USED_VEHICLE("vs", "二手车销售统一发票"),
    /**
     * 通用机打发票
     */
    UNIVERSAL("t", "通用机打发票");

    private final String value;
    private final String description;

    InvoiceKind(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return description;
    }
}
