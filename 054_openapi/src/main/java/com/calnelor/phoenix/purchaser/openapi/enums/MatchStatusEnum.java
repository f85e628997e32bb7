/*
 * Defines the match states, each with an int code, the same number as a string, and a label. The
 * codes skip 3, so only 0, 1, 2 and 4 are valid. The MATCH and MATCH_BILL_JOINT prechecks validate
 * through fromValue.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum MatchStatusEnum implements IEnumIntValue {
    NO_MATCH(0, "0", "未匹配"),
    MATCH_ING(1, "1", "匹配中"),
    MATCH_END(2, "2", "已匹配"),
    MATCH_CONFIRM(4, "4", "待确认"),

    ;
    private final Integer code;
    /**
     * Holds the same digits as code in string form, for example "4" for MATCH_CONFIRM.
     */
    private final String charType;
    private final String msg;

    MatchStatusEnum(Integer code, String charType, String msg) {
        this.code = code;
        this.charType = charType;
        this.msg = msg;
    }

    @Override
    public Integer value() {
        return code;
    }

    /**
     * Returns null for 3 or any other unlisted code, and that null makes the match prechecks fail.
     */
    public static MatchStatusEnum fromValue(int code){
        return  Stream.of(MatchStatusEnum.values()).filter(t -> t.value().equals(code)).findFirst().orElse(null);
    }

    public Integer code() {
        return code;
    }

    public String charType() {
        return charType;
    }

    public String msg() {
        return msg;
    }
}
