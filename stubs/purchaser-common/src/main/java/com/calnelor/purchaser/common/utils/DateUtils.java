// Stand-in for the maker's purchaser-common library (not served): date formatting helpers, written from its callers.
package com.calnelor.purchaser.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * The current time as yyyyMMddHHmmssSSS (17 digits).
     */
    public static String curDateMselStr17() {
        return toDateStr(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * The current time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurDateTime1() {
        return toDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Formats the date with the pattern; a null date gives the empty string.
     */
    public static String toDateStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
