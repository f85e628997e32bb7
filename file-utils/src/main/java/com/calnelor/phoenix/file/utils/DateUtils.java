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
     * The date as yyyyMMdd (8 digits), e.g. 20240315; null for null.
     */
    public static String toDateStr8(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyyMMdd").format(date);
    }

    /**
     * The time as yyyy-MM-dd HH:mm:ss (19 characters), e.g. 2024-03-15 09:30:15; null for null.
     */
    public static String toDateTimeStr19(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Reads a yyyy-MM-dd text (10 characters) as the start of that day; null for a blank text.
     */
    public static Date toDate10(String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(dateStr.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + dateStr, e);
        }
    }
}
