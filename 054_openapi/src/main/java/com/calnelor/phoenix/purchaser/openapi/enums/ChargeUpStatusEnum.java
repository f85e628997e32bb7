/*
 * Defines the bookkeeping states (0 not booked, 1 booked, 2 booking failed). BusinessTypeEnum also
 * uses fromValue to validate the status for nine of its thirteen business types.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum ChargeUpStatusEnum implements IEnumIntValue {

    NOT_CHARGE_UP(0, "未记账"),
    CHARGE_UP(1, "已记账"),
    FAIL_CHARGE_UP(2, "记账失败"),
    ;
    private final Integer code;
    private final String msg;

    ChargeUpStatusEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer value() {
        return code;
    }

    /**
     * Linear scan; returns null for any code outside 0 to 2, which BusinessTypeEnum's prechecks
     * treat as an invalid status.
     */
    public static ChargeUpStatusEnum fromValue(int code) {
        return  Stream.of(ChargeUpStatusEnum.values()).filter(t -> t.value().equals(code)).findFirst().orElse(null);
    }

    public Integer code() {
        return code;
    }

    public String msg(){
        return this.msg;
    }

}
