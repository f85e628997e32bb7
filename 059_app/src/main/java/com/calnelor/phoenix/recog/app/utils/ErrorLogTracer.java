/*
 * Captures an exception's message, simple class name and full stack trace when created, and
 * renders them under tag "EL" after the base fields. It is created with of(e), after which
 * errorCode and message can be chained before toString is called. Fields that are never set print
 * as empty strings.
 */
package com.calnelor.phoenix.recog.app.utils;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ErrorLogTracer extends BaseLogTracer {

    private String errorCode = "";
    private String exceptionName = "";
    private String exceptionStackTrace = "";
    private String errorMessage = "";


    /**
     * A null exception throws NullPointerException here; a null exception message is printed as
     * "null".
     */
    private ErrorLogTracer(Exception e) {
        this.errorMessage = e.getMessage();
        this.exceptionName = e.getClass().getSimpleName();
        this.exceptionStackTrace = ExceptionUtils.getStackTrace(e);
    }

    public static ErrorLogTracer of(Exception exception) {
        return new ErrorLogTracer(exception);
    }

    public ErrorLogTracer errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    @Override
    public String getTag() {
        return "EL";
    }

    @Override
    public String toString() {
        StringBuilder sb = super.toStringBuilder();
        sb.append("errorCode=").append(this.errorCode).append(COMMA);
        sb.append("exceptionName=").append(this.exceptionName).append(COMMA);
        sb.append("errorMessage=").append(this.errorMessage).append(COMMA);
        // The stack trace is the last field and has no trailing comma. It holds line breaks, so
        // the record spans several lines.
        sb.append("exceptionStackTrace=").append(this.exceptionStackTrace);
        return sb.toString();
    }
}
