/*
 * Check status values, each an Integer with a Chinese description; the values run 0 to 6 and then
 * 8, so no constant holds 7.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * @description: 认证相关的枚举类
 */
public enum AuthStatusEnum implements IEnumIntValue {

    /**
     * 默认
     */
    DEFAULT(0,"默认"),

    /**
     * 不可勾选
     */
    NOT_AUTH(1,"不可勾选"),

    /**
     * 未勾选
     */
    NO_AUTH(2,"未勾选"),

    /**
     * 勾选中
     */
    AUTHING(3,"勾选中"),

    /**
     * 已勾选
     */
    SUCCCESS_AUTH(4,"已勾选"),

    /**
     * 勾选失败
     */
    FAIL_AUTH(5,"勾选失败"),

    /**
     * 抵扣异常
     */
    EXCE_AUTH(6,"抵扣异常"),

    /**
     * 已确认抵扣
     */
    DEDUCTION_SUCCESS(8,"已确认抵扣")

    ;

    /**
     * Takes an Integer, so every value is stored boxed.
     */
    AuthStatusEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    private final Integer value;
    private final String description;

    public String getDescription() {
        return description;
    }

    /**
     * Returns a boxed Integer for IEnumIntValue, so compare results with equals rather than ==.
     */
    @Override
    public Integer value(){
        return this.value;
    }
}
