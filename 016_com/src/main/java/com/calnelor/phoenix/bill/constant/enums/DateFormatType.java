/*
 * Maps a short type name to a date pattern: m gives yyyyMM, d gives yyyyMMdd and t adds the time
 * of day.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description：日期格式化类型
 */
public enum  DateFormatType {
    /**
     * 月
     */
    m("yyyyMM"),

    /**
     * 日
     */
    d("yyyyMMdd"),

    /**
     * 时
     */
    t( "yyyyMMdd HH:mm:ss")
    ;

    private String format;

    DateFormatType(String format){
        this.format = format;
    }

    public String value(){
        return  format;
    }

    /**
     * 获取format，从枚举类型；类型不存在时返回null
     */
    public static String getFormat(String type){
        // Matching is by exact constant name: "m" yields "yyyyMM", while "M" or null throw inside
        // valueOf and give null.
        try {
            DateFormatType dateFormatType = DateFormatType.valueOf(type);
            return dateFormatType.value();
        } catch (Exception e) {
            return null;
        }
    }
}
