package com.calnelor.phoenix.taxcode.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception text for the remarks of failed import rows.
 */
public class ExceptionUtils {

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    /**
     * The innermost cause of a printed stack trace: its last "Caused by:" line, or its first line
     * when it has none, cut to maxLength characters.
     */
    public static String getExceptionCauseBy(String stackTrace, int maxLength) {
        if (stackTrace == null) {
            return "";
        }
        String cause = stackTrace.split("\\R", 2)[0];
        int at = stackTrace.lastIndexOf("Caused by:");
        if (at >= 0) {
            cause = stackTrace.substring(at).split("\\R", 2)[0];
        }
        return cause.length() > maxLength ? cause.substring(0, maxLength) : cause;
    }
}
