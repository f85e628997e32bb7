/*
 * Maps integer user feature-flag codes to constants through value() and fromValue; only code 1 is
 * defined.
 */
package com.calnelor.phoenix.recog.common.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

public enum UserFeatureFlagEnum implements IEnumIntValue {
   /**
    * 助友集成
    */
    ZHU_YOU(1);

    private final Integer value;

    UserFeatureFlagEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    /**
     * fromValue(1) gives ZHU_YOU; null or any other code gives null.
     */
    public static UserFeatureFlagEnum fromValue(final Integer value) {
        if (null == value) {
            return null;
        }
        return Stream.of(UserFeatureFlagEnum.values()).filter(item -> item.value.equals(value)).findFirst().orElse(null);
    }
}
