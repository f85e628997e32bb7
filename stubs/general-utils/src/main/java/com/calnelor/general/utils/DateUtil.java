// Stand-in for the maker's general utils library (not served): date parsing, written from its callers.
package com.calnelor.general.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Parses the text with the pattern, e.g. "20240131" with "yyyyMMdd". Null, blank or text that
     * does not fit the pattern gives null.
     */
    public static Date getDate(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
