package com.calnelor.phoenix.contract.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateTools {

    /**
     * Today as yyyyMMdd, e.g. 20240315.
     */
    public static String day() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Today as yyyy-MM-dd, e.g. 2024-03-15.
     */
    public static String yyyyMMdd() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Seconds from now until the given yyyy-MM-dd HH:mm:ss time, negative once it has passed.
     */
    public static long yyyyMMddTime(String dateTime) {
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
            return (time.getTime() - System.currentTimeMillis()) / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException("时间格式应为 yyyy-MM-dd HH:mm:ss: " + dateTime, e);
        }
    }
}
