package com.calnelor.phoenix.seller.openapi.utils;

import io.vavr.control.Either;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Dates of the open API as text and back. A null date gives null text.
 */
public class DateFormatUtil {

    /**
     * The date in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The text read in the given pattern; null for null text or text the pattern does not read.
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String toTimeStr(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMddHHmmss
     */
    public static String toDateStr14(Date date) {
        return formatDate(date, "yyyyMMddHHmmss");
    }

    /**
     * yyyy-MM-dd HH:mm:ss, the 14 digits of date and time in their standard separators.
     */
    public static String toDateStrStandard14(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyyMMdd
     */
    public static String toDateStr8(Date date) {
        return formatDate(date, "yyyyMMdd");
    }

    /**
     * Whole days from the first instant to the second (epoch milliseconds, this machine's zone);
     * negative when the second comes first.
     */
    public static long getDaysFrom(long startMillis, long endMillis) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate start = Instant.ofEpochMilli(startMillis).atZone(zone).toLocalDate();
        LocalDate end = Instant.ofEpochMilli(endMillis).atZone(zone).toLocalDate();
        return ChronoUnit.DAYS.between(start, end);
    }

    /**
     * Days from start to end, both yyyy-MM-dd; the left side says which one does not read.
     */
    public static Either<String, Long> getDiffDays(String start, String end) {
        LocalDate startDate;
        LocalDate endDate;
        try {
            startDate = LocalDate.parse(start);
        } catch (RuntimeException e) {
            return Either.left("开始时间格式有误，应为yyyy-MM-dd");
        }
        try {
            endDate = LocalDate.parse(end);
        } catch (RuntimeException e) {
            return Either.left("结束时间格式有误，应为yyyy-MM-dd");
        }
        return Either.right(ChronoUnit.DAYS.between(startDate, endDate));
    }

    /**
     * The first instant of the day the text names; null when the pattern does not read it.
     */
    public static LocalDateTime getDayBeginTime(String text, String pattern) {
        LocalDate day = parseDay(text, pattern);
        return day == null ? null : day.atStartOfDay();
    }

    /**
     * The last instant of the day the text names; null when the pattern does not read it.
     */
    public static LocalDateTime getDayEndTime(String text, String pattern) {
        LocalDate day = parseDay(text, pattern);
        return day == null ? null : day.atTime(LocalTime.MAX);
    }

    private static LocalDate parseDay(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
