/*
 * Maps the integer status codes 1 and 9 to NORMAL and DELETE, and fromValue turns a code back into
 * its constant.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum InvoiceStatusEnum implements IEnumIntValue {

    NORMAL(1),
    DELETE(9);

    private static final Logger log = LoggerFactory.getLogger(InvoiceStatusEnum.class);

    private final Integer value;

    InvoiceStatusEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    /**
     * The early return skips the stream for null. Even without it the filter would find no match,
     * since Integer.equals returns false for null, and codes between 1 and 9, such as 2, also
     * yield null.
     */
    public static InvoiceStatusEnum fromValue(Integer value) {
        if (null == value) {
            return null;
        }
        return Stream.of(values())
                .filter(p -> p.value.equals(value))
                .findFirst()
                .orElse(null);
    }

}
