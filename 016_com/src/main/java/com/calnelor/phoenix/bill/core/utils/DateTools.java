/*
 * Formats and parses the dates the bill service exchanges, converting Date and epoch milliseconds
 * to LocalDateTime in the JVM's default time zone. Formatting uses shared DateTimeFormatter
 * constants, which are immutable and can be shared across threads. Parsing builds a new
 * SimpleDateFormat on every call, since that class is not thread-safe. A failed parse gives null
 * instead of an exception.
 */
package com.calnelor.phoenix.bill.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * Date helpers: the formats the bill service writes and reads.
 */
public class DateTools {

    public static final DateTimeFormatter DATE_TIME_FORMATTER19 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyyMMdd"};

    public static Date currentTime() {
        return new Date();
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String day() {
        return LocalDateTime.now().format(DAY);
    }

    /**
     * Now, to the millisecond.
     */
    public static String time() {
        return LocalDateTime.now().format(TIME);
    }

    public static String dateToString(Date date, DateTimeFormatter formatter) {
        // Converting in the system default zone means the same Date can give a different day on
        // servers set to different zones.
        return date == null ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).format(formatter);
    }

    public static String dateToString8(Date date) {
        return dateToString(date, DAY);
    }

    public static String timestampToString8(Long timestamp) {
        return timestamp == null ? null : timestampToLocalDateTime(timestamp).format(DAY);
    }

    public static LocalDateTime timestampToLocalDateTime(long timestamp) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
    }

    public static Date stringToDate19(String value) {
        return parse(value, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Reads a date given as yyyy-MM-dd HH:mm:ss, yyyyMMddHHmmss, yyyy-MM-dd or yyyyMMdd; null when
     * it is none of these.
     */
    public static Date yyyyMMddTimeDate(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        for (String pattern : PATTERNS) {
            // The four pattern lengths are 19, 14, 10 and 8, all different, so at most one pattern
            // is tried. For example, a 10-character text is only ever parsed as yyyy-MM-dd.
            if (pattern.length() == value.trim().length()) {
                Date date = parse(value.trim(), pattern);
                if (date != null) {
                    return date;
                }
            }
        }
        return null;
    }

    private static Date parse(String value, String pattern) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // into the next year.
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
