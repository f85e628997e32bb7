/*
 * Split basis with codes 2 (by amount) and 3 (by scale); fromValue returns null for any other
 * code, including null, so callers must check the result.
 */
package com.calnelor.phoenix.bill.constant.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

/**
 * 分票方式
 */
public enum SplitTypeEnum implements IEnumIntValue {
    // 2-按金额；
    WITH_AMOUNT(2),
    // 3-按比例；
    WITH_SCALE(3),;

    private final Integer value;

    SplitTypeEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    public static SplitTypeEnum fromValue(Integer value) {
        return Stream.of(SplitTypeEnum.values())
                .filter(t -> t.value().equals(value)).findFirst().orElse(null);
    }
}
