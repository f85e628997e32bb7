/*
 * Enumerates ten status-change operation types, each pairing an integer code with a message, and
 * maps a code back to its constant through the value accessor required by IEnumIntValue.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum OperateTypeEnum implements IEnumIntValue {

    AUDIT(1, "审核状态变更"),
    PAYMENT(2, "付款状态变更"),
    SALECONFIRM(3, "核销状态变更"),
    CHARGE(4, "记账状态变更"),
    CHARGEBYNO(5, "记账状态变更根据业务单号"),
    REPORT(6, "报账状态变更"),
    PAYMENTBYNO(7, "单据付款状态变更"),
    SIGNFOR(8, "签收状态变更"),
    MATCH(9, "配单状态变更"),
    RETREAT(10, "退回状态变更");

    private final Integer code;

    private final String msg;

    OperateTypeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    /**
     * Scans the constants in declaration order and returns the first whose value equals code; an
     * unknown code such as 11 yields null, so callers must check for null.
     */
    public static OperateTypeEnum fromValue(int code) {
        return Stream.of(OperateTypeEnum.values())
                .filter(t -> t.value().equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns the same field as code(), so fromValue matches on the codes passed to the
     * constructor.
     */
    @Override
    public Integer value() {
        return this.code;
    }
}
