package com.calnelor.phoenix.recog.common.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers in the server's time zone.
 */
public final class RecDateUtil {

    private RecDateUtil() {
    }

    /** date moved by amount units of the Calendar field (e.g. Calendar.MINUTE, -20). */
    public static Date addDate(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static LocalDate dateToLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * A Date, or its epoch milliseconds as a number or text (as a cached Date may come back).
     */
    public static LocalDateTime dateToLocalDateTime(Object date) {
        long millis;
        if (date instanceof Date) {
            millis = ((Date) date).getTime();
        } else if (date instanceof Number) {
            millis = ((Number) date).longValue();
        } else {
            millis = Long.parseLong(String.valueOf(date));
        }
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    public static String localDateFomartStr(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    public static LocalDate localDateFomartDate(String date, String pattern) {
        return LocalDate.parse(date, DateTimeFormatter.ofPattern(pattern));
    }
}
