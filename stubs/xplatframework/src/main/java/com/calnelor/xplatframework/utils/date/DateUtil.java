// Stand-in for the maker's xplatframework library (not served): date helpers, written from its callers.
package com.calnelor.xplatframework.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    public static Date now() {
        return new Date();
    }

    public static Date addMinute(Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addYears(Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    /**
     * Parses the text with the pattern; text that does not fit throws IllegalArgumentException.
     */
    public static Date getDateByStr(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式不为" + pattern + ": " + text, e);
        }
    }

    public static Date convertDate(String text, String pattern) {
        return getDateByStr(text, pattern);
    }

    /**
     * 1 when the first date is later, -1 when it is earlier, 0 when both are the same instant.
     */
    public static int compareDate(Date first, Date second) {
        return Integer.signum(first.compareTo(second));
    }

    /**
     * The day's first millisecond, 00:00:00.000.
     */
    public static Date getDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day's last millisecond, 23:59:59.999.
     */
    public static Date getDayEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDayStart(date));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"; null gives null.
     */
    public static String dateToString(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_TIME_PATTERN).format(date);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
