/*
 * Lists the three audit states (0 not audited, 1 approved, 2 rejected), each with a Chinese label,
 * and maps an int code back to its constant.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum AuditStatusEnum implements IEnumIntValue {
    NOT_AUDIT(0, "未审核"),
    SUCCESS_AUDIT(1, "审核通过"),
    FAIL_AUDIT(2, "审核不通过"),

    ;
    private final Integer value;
    private final String description;

    AuditStatusEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer value() {
        return value;
    }


    public String getDescription() {
        return description;
    }


    /**
     * Scans the constants in order and returns the first whose boxed value equals code, so any
     * code outside 0 to 2 gives null.
     */
    public static AuditStatusEnum fromValue(int code){
        return  Stream.of(AuditStatusEnum.values()).filter(t -> t.value().equals(code)).findFirst().orElse(null);
    }

}
