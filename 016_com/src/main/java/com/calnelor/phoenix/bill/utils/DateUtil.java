/*
 * Converts between java.util.Date, LocalDateTime, epoch-millisecond timestamps and date strings in
 * a handful of fixed patterns. Each method stands alone, with no mutable state shared between
 * calls. A new SimpleDateFormat is built on every call, while the java.time formatter is held in a
 * static field. Most lenient parsers return the current time instead of throwing when input is
 * bad, so callers cannot tell a failed parse from "now". Local times use the system default zone,
 * except toDateFromLocalDateTime, which uses a fixed +8 offset, and iso8601ToDate, which parses in
 * UTC.
 */
package com.calnelor.phoenix.bill.utils;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {

    private static final Logger log = LoggerFactory.getLogger(DateUtil.class);
    /**
     * Milliseconds per day: 1000*60*60 is 3,600,000 as an int, and the final 24L makes the product
     * the long 86,400,000.
     */
    public static final Long day = 1000 * 60 * 60 * 24L;

    private static final DateTimeFormatter DATE_TIME_FORMATTER19 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Pattern used only by format23; it yields a 23-character string with milliseconds.
     */
    private static String patten = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String ES_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS+0800";

    /**
     * Returns null for a null date, while toDateStr returns "" for the same input.
     */
    public static String format23(Date date) {
        if (Objects.nonNull(date)) {
            return DateFormatUtils.format(date, patten);
        }
        return null;
    }

    /**
     * A 13-character string that NumberUtils accepts as a number is read as epoch milliseconds.
     * Any other non-blank string goes to Hutool's format-guessing parser. Null or blank input
     * gives null, because isNumber and isNotBlank are both false for it. A 10-digit seconds value
     * is not handled as a timestamp here; it falls through to Hutool.
     */
    public static Date parse(String date) {
        if (NumberUtils.isNumber(date) && date.length() == 13) {
            return new Date(Long.parseLong(date));
        } else if (org.apache.commons.lang3.StringUtils.isNotBlank(date)) {
            return cn.hutool.core.date.DateUtil.parse(date).toJdkDate();
        } else {
            return null;
        }
    }

    /**
     * Returns only the six-digit year and month of the current time.
     */
    public static String getCurTimeToDay() {
        SimpleDateFormat smf = new SimpleDateFormat("yyyyMM");
        return smf.format(new Date());
    }

    public static String curDateMselStr14() {
        Date date = new Date();
        return toDateStr14(date);
    }

    /**
     * Any failure, including a null argument or text that does not fit yyyy-MM-dd, yields the
     * current time rather than an exception.
     */
    public static Date toDate(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(date);
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * Same parse as toDate(String), but a ParseException reaches the caller so bad input can be
     * rejected.
     */
    public static Date toDateThrowException(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(date);
    }


    public static Date toDateYYYYMMdd(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.parse(date);
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * A malformed pattern makes the SimpleDateFormat constructor throw, which is caught here too,
     * so it also yields the current time.
     */
    public static Date toDate(String date, String fomart) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fomart);
            return sdf.parse(date);
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

    public static String format(Date date) {
        return toDateStr(date, "yyyy-MM-dd");
    }


    public static String toDateStr6(Date date) {
        return toDateStr(date, "yyyyMM");
    }


    public static String toDateStr8(Date date) {
        return toDateStr(date, "yyyyMMdd");
    }


    public static String toDateStr10(Date date) {
        return toDateStr(date, "yyyy-MM-dd");
    }


    public static String toDateStr14(Date date) {
        return toDateStr(date, "yyyyMMddHHmmss");
    }


    /**
     * Shared formatter behind the toDateStrN helpers; a null date becomes an empty string, not
     * null.
     */
    public static String toDateStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }


    /**
     * Produces the same text as dateToString19, but through SimpleDateFormat.
     */
    public static String toDateStr16(Date date) {
        return toDateStr(date, "yyyy-MM-dd HH:mm:ss");
    }


    public static String toDateStr17(Date date) {
        return toDateStr(date, "yyyyMMdd HH:mm:ss");
    }


    /**
     * Both blank input and unparseable input fall back to the current time.
     */
    public static Date parseInvalidDate(String value) {
        if (org.apache.commons.lang3.StringUtils.isBlank(value)) {
            return Calendar.getInstance().getTime();
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return sdf.parse(value);
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * Null stays null; otherwise the millisecond instant is placed in the system default zone.
     */
    public static LocalDateTime timestampToLocalDateTime(Long timestamp) {
        if (Objects.isNull(timestamp)) {
            return null;
        }
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
    }

    public static String localDateTimeToString19(LocalDateTime localDateTime) {
        return localDateTime.format(DATE_TIME_FORMATTER19);
    }

    /**
     * Same output as toDateStr16, but it goes through java.time using the shared thread-safe
     * formatter.
     */
    public static String dateToString19(Date date) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault()).format(DATE_TIME_FORMATTER19);
    }

    /**
     * Example: 125,500 ms gives minute = 125500/60000 = 2 and second = (125500 - 120000)/1000 = 5.
     * The leftover 500 ms is dropped by integer division.
     */
    public static Tuple2<Long, Long> convertMillisecondsToMinuteSecond(Long milliseconds) {
        long minute = milliseconds / 1000 / 60;
        Long second = (milliseconds - (minute * 60 * 1000)) / 1000;
        return Tuple.of(minute, second);
    }

    /**
     * Blank input, including null, is returned unchanged. Otherwise it turns yyyyMMdd text into
     * yyyy-MM-dd text. Text of any other shape makes LocalDate.parse throw DateTimeParseException.
     */
    public static String reformatDate(String applyDate) {
        if (org.apache.commons.lang3.StringUtils.isBlank(applyDate)) {
            return applyDate;
        }
        return LocalDate.parse(applyDate, DateTimeFormatter.ofPattern("yyyyMMdd"))
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    public static String formatTimestamp(Long timestamp, String pattern) {
        if (Objects.isNull(timestamp)) {
            return null;
        }
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * Expects milliseconds followed by a literal Z and reads the value as UTC. Input without the
     * millisecond part fails, prints the stack trace and yields the current time.
     */
    public static Date iso8601ToDate(String iso8601Date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(iso8601Date);
        } catch (ParseException e) {
            e.printStackTrace();
            return Calendar.getInstance().getTime();
        }
    }

    public static LocalDateTime convertTimestampToBeginOfDay(Long timestamp) {
        // The timestamp is first placed in the system zone, so the day chosen, and its midnight,
        // depend on that zone.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp), ZoneId.systemDefault());
        return LocalDateTime.of(localDateTime.toLocalDate(), LocalTime.MIN);
    }

    public static Long localDateTimeToTimestamp(LocalDateTime localDateTime) {
        return localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * 获取传入日期零点往前推指定月数的时间戳
     * @param date
     * @param month
     * @return
     */
    public static long getBeforeDateTime(String date,int month) {
        // Period.ofMonths clamps to the last valid day. Day 31 minus one month lands on day 30
        // when the earlier month has only 30 days.
        LocalDateTime endTime = LocalDateTime.of(LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd")), LocalTime.of(0,0,0));
        Period period = Period.ofMonths(month);
        LocalDateTime startTime = endTime.minus(period);
        return startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long getBeforeDateTimeByDay(String date,int day) {
        LocalDateTime endTime = LocalDateTime.of(LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd")), LocalTime.of(0,0,0));
        Period period = Period.ofDays(day);
        LocalDateTime startTime = endTime.minus(period);
        return startTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long getCurrentDateTime(String date) {
        // Ends at 23:59:59.000, which is 1000 ms before the next midnight, so the last second's
        // milliseconds fall outside the returned bound.
        LocalDateTime endTime = LocalDateTime.of(LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy-MM-dd")), LocalTime.of(23,59,59));
        return endTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }


    /**
     * 获取当前时间年份
     * @return
     */
    public static int getCurrentYear() {
        return LocalDateTime.now().atZone(ZoneId.systemDefault()).getYear();
    }

    /**
     * 根据指定年份获取往前推指定年数的年份
     * @return
     */
    public static int getYearBefore(int year, int num) {
        // Uses the current date only as a carrier, so the result is simply year - num.
        return LocalDateTime.now().atZone(ZoneId.systemDefault()).withYear(year).minusYears(num).getYear();
    }



    /**
     * 时间戳转化为毫秒级时间戳
     * @param timestamp
     * @return
     */
    public static Long timestampToMillisecondTimestamp(String timestamp) {
        // A string of ten or fewer characters is treated as seconds and multiplied by 1000. A
        // longer one is taken as milliseconds already.
        if (timestamp.length() <= 10) {
            return Long.parseLong(timestamp)*1000;
        } else {
            return Long.parseLong(timestamp);
        }

    }

    public static Date toDateFromLocalDateTime(LocalDateTime date) {
        // Applies a fixed UTC+8 offset rather than the system zone that dateToLocalDateTime and
        // the other conversions use.
        return Date.from(date.toInstant(ZoneOffset.of("+8")));
    }

    /**
     * Null maps to 0, so 0 stands for both false and absent.
     */
    public static Integer toInteger(Boolean b) {
        if (b == null) {
            return 0;
        }
        return b ? 1 : 0;
    }

    /**
     * Only exactly 1 is true; null, 0 and any other number are false.
     */
    public static Boolean toBoolean(Integer i) {
        if (i == null) {
            return false;
        }
        return i == 1;
    }

    /**
     * Takes day-of-month strings for the previous and current month and builds year-month-day
     * strings from them. Each day is clamped to its month's length: "31" against a 30-day previous
     * month becomes "30". A non-numeric day parses to 0 through toInt, so it is never clamped and
     * is kept as given. Days are not zero-padded, so "5" produces a value ending in "-5".
     */
    public static Tuple2<String,String> formatRangeTime(Tuple2<String,String> monthRange) {
        String previousMonthDay = monthRange._1;
        String currentMonthDay = monthRange._2;

        LocalDate currentDate = LocalDate.now();
        int currentMonthMaxDays = currentDate.lengthOfMonth();
        LocalDate previousMonthDate = currentDate.minusMonths(1);
        int previousMonthMaxDays = previousMonthDate.lengthOfMonth();

        if (NumberUtils.toInt(previousMonthDay) > previousMonthMaxDays) {
            previousMonthDay = String.valueOf(previousMonthMaxDays);
        }

        if (NumberUtils.toInt(currentMonthDay) > currentMonthMaxDays) {
            currentMonthDay = String.valueOf(currentMonthMaxDays);
        }

        LocalDate currentMonthDate = currentDate.with(TemporalAdjusters.lastDayOfMonth());

        // Going back one month from the last day of this month clamps to a valid day, so the
        // result always falls inside the previous month.
        LocalDate lastMonthDate = currentDate.with(TemporalAdjusters.lastDayOfMonth()).minusMonths(1);
        YearMonth lastMonthYearMonth = YearMonth.from(lastMonthDate);
        YearMonth currentMonthYearMonth = YearMonth.from(currentMonthDate);

        // YearMonth.toString gives yyyy-MM, so the day text is appended after a dash.
        String lastMonthDayYearMonth = lastMonthYearMonth + "-" + previousMonthDay;
        String currentMonthDayYearMonth = currentMonthYearMonth + "-" + currentMonthDay;
        return Tuple.of(lastMonthDayYearMonth, currentMonthDayYearMonth);

    }

    public static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
    }
}
