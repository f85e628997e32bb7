/*
 * Four states for whether a check condition is met, each pairing an integer code with a
 * description that also says whether the state is normal or a warning.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * 满足勾选条件状态枚举
 *
 */
public enum AuthSatisfyStatusEnum implements IEnumIntValue {
    /**
     * Warning states add 10 to the code, so the ones digit shows whether the condition is met:
     * SATISFY_WARN is 10 + 1 = 11.
     */
    UNSATISFY(0, "未满足勾选条件-正常")
    , SATISFY(1, "满足勾选条件-正常")
    , UNSATISFY_WARN(10, "未满足勾选条件-预警")
    , SATISFY_WARN(11, "满足勾选条件-预警")
    ;

    private final Integer value;
    private final String description;

    AuthSatisfyStatusEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer value() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
