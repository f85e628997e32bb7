package com.calnelor.phoenix.bill.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small conversions the mappers call from their expressions.
 */
public class CommonUtils {

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" text (the form DateUtils.toDateTimeStr19 writes) as a date; a
     * blank text is null.
     */
    public static Date dateStr19ToDateTime(String dateStr) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd HH:mm:ss time: " + dateStr, e);
        }
    }
}
