/*
 * Enumerates how a bill item is split against a limit: by amount without tax (0), by amount with
 * tax (1) or by quantity (2). Each constant holds a fixed Integer code and a description, both
 * final.
 */
package com.calnelor.phoenix.split.constant;

/**
 * @description: 明细拆分限额方式
 **/
public enum SplitBillItemAmountType {
    /**
     * 按不含税金额限额拆分明细
     */
    SPLIT_BY_AMOUNT_WITHOUT_TAX(0, "按不含税金额限额拆分明细"),
    /**
     * 按含税金额限额拆分明细
     */
    SPLIT_BY_AMOUNT_WITH_TAX(1, "按含税金额限额拆分明细"),
    /**
     * 按数量限额拆分明细
     */
    SPLIT_BY_QUANTITY(2, "按数量限额拆分明细"),

    ;

    private final Integer value;

    private final String description;

    SplitBillItemAmountType(final Integer value, final String description) {
        this.value = value;
        this.description = description;
    }

    public Integer getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
