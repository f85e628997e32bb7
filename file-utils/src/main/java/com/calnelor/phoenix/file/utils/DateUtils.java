package com.calnelor.phoenix.file.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /**
     * The current time as yyyyMMddHHmmssSSS (17 digits), e.g. 20240315093015123.
     */
    public static String curDateMselStr17() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     * The current time as yyyyMMddHHmmss (14 digits), e.g. 20240315093015.
     */
    public static String curDateTimeStr14() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * A date as yyyyMMdd (8 digits); null gives null.
     */
    public static String toDateStr8(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * A time as yyyy-MM-dd HH:mm:ss (19 characters); null gives null.
     */
    public static String toDateTimeStr19(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * A yyyy-MM-dd date (10 characters) as a Date; null gives null.
     */
    public static Date toDate10(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date, e);
        }
    }
}
