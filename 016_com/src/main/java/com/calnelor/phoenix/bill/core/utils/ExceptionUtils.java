package com.calnelor.phoenix.bill.core.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stack traces as text, for logs and stored error messages.
 */
public class ExceptionUtils {

    public static String getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer, true));
        return writer.toString();
    }

    /**
     * The last "Caused by" part of a stack trace (the root cause), cut to maxLength characters; the
     * whole trace when it has no cause.
     */
    public static String getExceptionCauseBy(String stackTrace, int maxLength) {
        if (stackTrace == null) {
            return null;
        }
        int i = stackTrace.lastIndexOf("Caused by:");
        String cause = i >= 0 ? stackTrace.substring(i) : stackTrace;
        return cause.length() > maxLength ? cause.substring(0, maxLength) : cause;
    }
}
