/*
 * Enumerates area units, each with a two-digit value returned through the ValueEnum contract, a
 * display label and a separate code. The seven area units 01 to 07 share code "0", 08 carries "1"
 * and 09 carries "2", so the code sorts the constants into three groups that callers can test
 * without listing every constant.
 */
package com.calnelor.phoenix.bill.core.enums.special;

import com.calnelor.phoenix.bill.core.enums.ValueEnum;

/**
 * 面积单位
 *
 */
public enum  AreaUnit implements ValueEnum<String> {

    /**
     * 平方米
     */
    AREA_01("01", "平方米", "0"),
    /**
     * 亩
     */
    AREA_02("02", "亩", "0"),
    /**
     * ㎡
     */
    AREA_03( "03", "㎡", "0"),
    /**
     * 平方千米
     */
    AREA_04( "04", "平方千米", "0"),
    /**
     * 公顷
     */
    AREA_05("05", "公顷", "0"),
    /**
     * h㎡
     */
    AREA_06( "06", "h㎡", "0"),
    /**
     * k㎡
     */
    AREA_07( "07", "k㎡", "0"),
    /**
     * 米（铁路线与管道等使用）
     */
    AREA_08( "08", "米（铁路线与管道等使用）", "1"),
    /**
     * 孔公里
     */
    AREA_09( "09", "孔公里", "2");

    private final String value;
    private final String description;
    private final String code;

    AreaUnit(final String value, final String description, final String code) {
        this.value = value;
        this.description = description;
        this.code = code;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }
}
