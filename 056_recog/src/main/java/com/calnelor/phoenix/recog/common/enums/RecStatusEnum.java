package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

import java.util.stream.Stream;

/**
 * RecFileEntity.status，识别状态枚举值
 *
 */
public enum RecStatusEnum implements IEnumStringValue {

    /**
     * 未识别
     */
    UN_DISCERN("N"),

    /**
     * 正在识别
     */
    DISCERNING("I"),

    /**
     * 已完成识别
     */
    DISCERNED("F");

    private final String value;

    RecStatusEnum(String value) {
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }

    /**
     * There is no null check here, yet a null or unknown code still yields null, because equals is
     * called on each stored value.
     */
    public static RecStatusEnum fromValue(String value) {
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(null);
    }
}
