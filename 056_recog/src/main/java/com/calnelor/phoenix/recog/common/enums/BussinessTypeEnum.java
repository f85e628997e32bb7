/*
 * Maps the integer codes 0 and 1 to the two business types and back.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

/**
 * InvoiceEntity.bussinessType
 */
public enum BussinessTypeEnum implements IEnumIntValue{

    PUBLIC(0),
    PRIVATE(1);

    private final Integer value;

    BussinessTypeEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    public static BussinessTypeEnum fromValue(Integer value) {
        if (null == value) {
            return null;
        }
        // Matching uses Integer.equals on each stored value, so fromValue(1) yields PRIVATE and an
        // unmatched code such as 5 yields null.
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(null);
    }

}
