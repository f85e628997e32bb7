/*
 * Names the filter operators used for field queries.
 */
package com.calnelor.phoenix.bill.client.enums;

import io.swagger.annotations.ApiModel;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * 字段筛选操作
 */
@ApiModel(
        description = "查询类型"
)
public enum OperatorV2 {

    eq,
    like,
    range,
    in,
    not_in,
    gt,
    ge,
    lt,
    le,
    ne;

    /**
     * Returns false for null or empty input; otherwise it is true if any constant's name ends with
     * the text, so "in" or even "e" passes.
     */
    public static boolean isValid(String name) {
        if (StringUtils.isEmpty(name)) {
            return false;
        }
        return Arrays.stream(values()).anyMatch(item -> item.name().endsWith(name));
    }

    /**
     * Matches the exact name ignoring case, so "EQ" gives eq; null or unknown input returns null.
     */
    public static OperatorV2 getEnumByName(String name){
        for(OperatorV2 value : OperatorV2.values()){
            if(value.name().equalsIgnoreCase(name)){
                return value;
            }
        }
        return null;
    }

}
