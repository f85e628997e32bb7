/*
 * Formats a millisecond epoch timestamp, given as a decimal string, as 19-character yyyy-MM-dd
 * HH:mm:ss text.
 */
package com.calnelor.phoenix.match.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss（19位）
     */
    public static String toDateString19(String millis) {
        // Uses the JVM default time zone; a non-numeric or null input throws instead of returning
        // text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(millis)));
    }
}
