/*
 * Gives the file business type codes 1, 2, 3 and 99 as constants, resolving an Integer back to its
 * constant with fromValue, which yields null for null or unknown codes.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

/**
 * RecFileEntity.bizType，票据核心中文件业务类型的枚举值
 *
 */
public enum RecFileBizTypeEnum implements IEnumIntValue {

    /**
     * 票据
     */
    BILL(1),
    /**
     * 发票
     */
    INVOICE(2),
    /**
     * 附件
     */
    ATTACH(3),
    /**
     * 其他
     */
    OTHER(99);


    private final Integer value;

    RecFileBizTypeEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    public static RecFileBizTypeEnum fromValue(Integer value) {
        if (null == value) {
            return null;
        }
        // These codes line up with DocumentEnum's bizType numbers; for example, ATTACHMENT's 3
        // resolves to ATTACH.
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(null);
    }
}
