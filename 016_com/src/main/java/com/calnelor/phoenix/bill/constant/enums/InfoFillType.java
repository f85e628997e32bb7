/*
 * Codes how missing information is completed: "0" by number, "1" by tax number, and "2" by number
 * first and then by tax number.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

/**
 * @description：信息补全方式
 */
public enum InfoFillType {
    BY_NO("0","按编号补全"),
    BY_TAX_NO("1","按税号补全"),
    BY_NO_AND_TAX_NO("2","先编号，后税号")
    ;
    private final String type;
    private final String description;

    InfoFillType(String type,String desc){
        this.type = type;
        this.description=desc;
    }

    public String value(){
        return type;
    }

    public String description(){
        return description;
    }
    /**
     * Compares ignoring case, so "1" gives BY_TAX_NO, while null or "3" matches nothing and throws
     * RuntimeException.
     */
    public static InfoFillType fromValue(String value) throws RuntimeException {
        InfoFillType bi = Stream.of(InfoFillType.values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应类型的票"));
        return bi;
    }
}
