/*
 * Input tax transfer-out reasons coded "1" to "5" as strings with descriptions; fromValue maps a
 * code back to its constant.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

import java.util.stream.Stream;

/**
 * @description: 进项税额转出原因枚举
 */
public enum NoDeductReasonEnum implements IEnumStringValue {

    NO_DEDUCT_REASON_1("1", "用于非应税项目"),
    NO_DEDUCT_REASON_2("2", "用于免税项目"),
    NO_DEDUCT_REASON_3("3", "用户集体福利或者个人消费"),
    NO_DEDUCT_REASON_4("4", "遭受非正常损失"),
    NO_DEDUCT_REASON_5("5", "其他");

    NoDeductReasonEnum(String code, String description) {
        this.code = code;
        this.description = description;
    }

    private final String code;
    private final String description;

    @Override
    public String value() {
        return this.code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans in declaration order with t.value().equals(value), so a null or unknown code returns
     * null; e.g. "4" gives NO_DEDUCT_REASON_4 and "6" gives null.
     */
    public static NoDeductReasonEnum fromValue(String value) {
        return Stream.of(NoDeductReasonEnum.values()).filter(t -> t.value().equals(value)).findFirst().orElse(null);
    }

}
