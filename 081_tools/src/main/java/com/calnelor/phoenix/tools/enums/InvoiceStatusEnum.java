/*
 * Invoice status, with a stored integer and display text. Constants exist only for normal (1),
 * cancelled (2) and red-offset (3).
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * @description: 发票状态（0-默认 1-正常 2-作废 3-被红冲 7-异常 8-失控 9-删除）
 */
public enum InvoiceStatusEnum implements IEnumIntValue {

    NORMAL(1, "正常"),

    CANCELED(2, "作废"),

    BE_RED(3, "被红冲");

    InvoiceStatusEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    private final Integer value;
    private final String description;

    public String getDescription() {
        return description;
    }

    @Override
    public Integer value() {
        return this.value;
    }

    /**
     * Returns the same integer as value().
     */
    public Integer code() {
        return this.value;
    }
}
