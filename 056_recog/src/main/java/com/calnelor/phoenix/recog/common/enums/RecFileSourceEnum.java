/*
 * Gives the file source codes 1, 2, 3 and 99 as constants, with fromValue turning an Integer back
 * into its constant or into null.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

/**
 * RecFileEntity.source，来源字段枚举值
 *
 */
public enum RecFileSourceEnum implements IEnumIntValue {

    /**
     * 扫描
     */
    SCAN(1),
    /**
     * 上传
     */
    UPLOAD(2),
    /**
     * 外部接口生成
     */
    GUO_XIN_INTERFACE(3),
    /**
     * 其他
     */
    OTHER(99);

    private final Integer value;

    RecFileSourceEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    public static RecFileSourceEnum fromValue(Integer value) {
        if (null == value) {
            return null;
        }
        // Matching uses Integer.equals rather than ==, so a boxed 99 resolves to OTHER whatever
        // its identity, while 4 resolves to null.
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(null);
    }

}
