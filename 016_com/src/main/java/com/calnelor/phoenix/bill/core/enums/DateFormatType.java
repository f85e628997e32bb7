/*
 * Maps one-letter names to date patterns at month, day and full timestamp precision.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum DateFormatType {
    /**
     * m 年月
     * d 年月日
     * t 年月日时分秒
     */
    m("yyyyMM"),
    d("yyyyMMdd"),
    t("yyyyMMdd HH:mm:ss")
    ;
    private String format;

    DateFormatType(String format) {
        this.format = format;
    }

    public String value(){
        return this.format;
    }


    /**
     * Looks the type up by its exact, case-sensitive constant name, so "d" gives "yyyyMMdd", while
     * "D", null or any unknown name returns null because valueOf's exception is caught.
     */
    public static String getFormat(String type) {
        try {
            DateFormatType dateFormatType = DateFormatType.valueOf(type);
            return dateFormatType.value();
        } catch (Exception e) {
            return null;
        }

    }
}
