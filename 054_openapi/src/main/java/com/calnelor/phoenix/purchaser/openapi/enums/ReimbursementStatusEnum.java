/*
 * Defines four reimbursement states, 0 to 3 (not reimbursed, in progress, reimbursed, failed); the
 * REIMBURSEMENT precheck validates request status codes through fromValue.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum ReimbursementStatusEnum implements IEnumIntValue {

    NOT_REIMBURSEMENT(0, "未报销"),
    IN_REIMBURSEMENT(1, "报销中"),
    ED_REIMBURSEMENT(2, "已报销"),
    FAIL_REIMBURSEMENT(3, "报销失败"),

    ;
    private final Integer code;
    private final String msg;

    ReimbursementStatusEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer value() {
        return code;
    }

    /**
     * Linear scan over the constants; returns null for any code outside 0 to 3, which the
     * REIMBURSEMENT precheck rejects.
     */
    public static ReimbursementStatusEnum fromValue(int code){
        return  Stream.of(ReimbursementStatusEnum.values()).filter(t -> t.value().equals(code)).findFirst().orElse(null);
    }

    public Integer code() {
        return code;
    }

    public String msg(){
        return this.msg;
    }

}
