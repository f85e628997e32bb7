/*
 * Converts between Date and text: format() writes millisecond precision, while parse() leaves the
 * layout to Hutool's pattern detection. Null or blank input gives null.
 */
package com.calnelor.adapter.utils;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class DateUtils {

    private static String patten = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String format(Date date){
        if(date != null){
           return DateFormatUtils.format(date, patten);
        }
        return null;
    }

    public static Date parse(String date){
        if(StringUtils.isNotBlank(date)){
            return DateUtil.parse(date).toJdkDate();
        }
        return null;
    }
    /**
     * Prints the Date parsed from a sample string that has milliseconds.
     */
    public static void main(String[] args) {
        Date parse = parse("2021-04-12 11:04:13.667");
        System.out.println("parse = " + parse);
    }
}
