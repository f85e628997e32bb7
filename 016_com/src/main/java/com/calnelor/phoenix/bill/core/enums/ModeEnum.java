/*
 * Holds the issuing-mode codes "1" to "3" as strings and translates them into the numeric
 * SplitType values.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.client.enums.SplitType;

import org.apache.commons.lang3.StringUtils;

public enum ModeEnum implements ValueEnum<String> {
    /**
     * 先开票后交易
     */
    PRE("1"),
    /**
     * 自动拆票
     */
    AUTO("2"),
    /**
     * 自动印制
     */
    AUTO_PRINT("3"),
    ;
    private String value;

    @Override
    public String getValue() {
        return value;
    }

    ModeEnum(String value) {
        this.value = value;
    }

    /**
     * PRE maps to SplitType.AUTO, AUTO to AUTO_ISSUE and AUTO_PRINT to AUTO_PRINT; null or any
     * other string falls back to AUTO_ISSUE, so "9" gives the same result as "2".
     */
    public static int fromToModeConvert(String value){
        if(StringUtils.equals(PRE.value,value)){
            return SplitType.AUTO.value();
        }else
        if(StringUtils.equals(AUTO.value,value)){
            return SplitType.AUTO_ISSUE.value();
        }else
        if(StringUtils.equals(AUTO_PRINT.value,value)){
            return SplitType.AUTO_PRINT.value();
        }
        return SplitType.AUTO_ISSUE.value();
    }

}
