package com.calnelor.phoenix.rednotification.enums;

/**
 * 特殊票种标识, numbered as the project's other special invoice flags (成品油 2, 机动车 4, 矿产品 9).
 */
public enum SpecialInvoiceFlag implements ValueEnum<Integer> {
    OIL_PRODUCT(2, "成品油"),
    VEHICLE(4, "机动车"),
    MINERALS(9, "矿产品");

    private final Integer value;
    private final String description;

    SpecialInvoiceFlag(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
