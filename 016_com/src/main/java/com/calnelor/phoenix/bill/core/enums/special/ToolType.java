/*
 * Enumerates transport modes as two-digit string values, from 01 railway to 05 pipeline, each with
 * a Chinese label. getValue fulfils the ValueEnum contract so callers can match stored codes, and
 * getDescription gives the display text.
 */
package com.calnelor.phoenix.bill.core.enums.special;

import com.calnelor.phoenix.bill.core.enums.ValueEnum;

/**
 * 交通工具类型
 *
 */
public enum  ToolType implements ValueEnum<String> {

    /**
     * 铁路运输
     */
    RAILWAY("01", "铁路运输"),
    /**
     * 公路运输
     */
    HIGHWAY("02", "公路运输"),
    /**
     * 水路运输
     */
    WATERWAY("03", "水路运输"),
    /**
     * 航空运输
     */
    AIRWAY("04", "航空运输"),
    /**
     * 管道运输
     */
    PIPELINE("05", "管道运输");

    private final String value;
    private final String description;

    ToolType(final String value, final String description) {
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
