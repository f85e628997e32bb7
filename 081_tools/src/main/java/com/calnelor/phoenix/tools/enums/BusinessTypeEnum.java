/*
 * Business type tags; its single constant VERIFY returns "verify" from value(), the string form
 * IEnumStringValue requires.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumStringValue;

/**
 * @description: 业务类型
 */
public enum  BusinessTypeEnum implements IEnumStringValue  {

    /**
     * 发票验真
     */
    VERIFY("verify");


    BusinessTypeEnum(String value) {
        this.value = value;
    }
    private final String value;

    @Override
    public String value() {
        return this.value;
    }
}
