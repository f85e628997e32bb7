package com.calnelor.phoenix.seller.openapi.enums;

/**
 * Numeric mode codes, kept as strings, for invoice operations. Several codes share one label, for
 * example "14", "15" and "16" all read 红冲, so callers must tell modes apart by code, not by
 * description.
 */
public enum ModeEnum implements ValueEnum<String> {
    NEXT_INVOICE("0","查询下一张发票"),
    RED_FLUSH("14","红冲"),
    RED_PRINT("15","红冲"),
    RED_FLUSH_1("16","红冲"),
    DISCARD("11","作废"),
    DISCARD_1("35","作废"),
    PRINT("12","打印"),
    PRINT_1("36","打印"),
    PRINT_SALE("13","打印销货清单"),
    PRINT_SALE_1("37","打印销货清单");

    private final String value;

    private final String description;

    ModeEnum(final String value, final String description) {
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
