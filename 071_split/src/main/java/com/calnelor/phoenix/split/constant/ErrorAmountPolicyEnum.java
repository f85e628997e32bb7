package com.calnelor.phoenix.split.constant;

/**
 * @description: 误差金额取值方式
 **/
public enum ErrorAmountPolicyEnum {
    /**
     * 取绝对值
     */
    ABS,

    /**
     * 直接取
     */
    DIRECT,
    /**
     * The trailing semicolon lets fields or methods follow the constants.
     */
    ;
}
