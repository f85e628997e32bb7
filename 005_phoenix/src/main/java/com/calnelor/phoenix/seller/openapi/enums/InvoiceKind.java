/*
 * Fixed set of invoice kinds, each with a short string code and a Chinese display label;
 * InvoiceType assigns one kind to each of its constants and resolves a kind from its code through
 * ValueEnum.getEnumByValue.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 发票种类枚举详情
 */
public enum InvoiceKind implements ValueEnum<String> {

    NORMAL("c", "纸质发票（增值税普通发票）"),
    SPECIAL("s", "纸质发票（增值税专用发票）"),
    ELECTRONIC("ce", "电子发票（增值税普通发票）"),
    SPECIAL_ELECTRONIC("se", "电子发票（增值税专用发票）"),
    ROLL("ju", "增值税普通发票(卷票)"),
    VEHICLE("v", "机动车销售统一发票"),
    USED_VEHICLE("vs", "二手车销售统一发票"),
    UNIVERSAL("t", "通用机打发票");
    
    private final String value;
    private final String description;

    InvoiceKind(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
