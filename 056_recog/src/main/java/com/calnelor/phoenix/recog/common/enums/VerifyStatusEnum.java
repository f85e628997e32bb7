/*
 * Converts stored integer verification codes to and from constants; the codes are not contiguous,
 * as the not-verified status sits at 99 rather than following 2.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 校验状态 0校验中 1校验成功 2校验失败 99未校验
 */
public enum VerifyStatusEnum implements IEnumIntValue {
    //校验中
    VERIFY_ING(0),
    //校验成功
    VERIFY_SUCCESS(1),
    //校验失败
    VERIFY_FAILED(2),
    //未校验
    UN_VERIFY(99)
    ;

    private final static Logger log = LoggerFactory.getLogger(VerifyStatusEnum.class);

    private final Integer value;

    VerifyStatusEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    /**
     * Null or any code not listed gives null: fromValue(99) is UN_VERIFY, fromValue(3) is null.
     */
    public static VerifyStatusEnum fromValue(final Integer value) {
        if (null == value) {
            return null;
        }

        return Stream.of(VerifyStatusEnum.values()).filter(item -> item.value.equals(value)).findFirst().orElse(null);

    }
}
