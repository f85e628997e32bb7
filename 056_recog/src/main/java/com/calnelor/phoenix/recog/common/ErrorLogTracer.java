/*
 * Log record for an exception. The factory captures the exception's message, simple class name and
 * full stack trace. toString appends these, plus an optional error code, after the common fields
 * under tag EL.
 */
package com.calnelor.phoenix.recog.common;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * name : ErrorLogTracer
 * describe : 打印错误的时候Tracer实体类
 *
 */

public class ErrorLogTracer extends BaseLogTracer {

    private String errorCode = "";
    private String exceptionName = "";
    private String exceptionStackTrace = "";
    private String errorMessage = "";

    private ErrorLogTracer(Exception e) {
        // An exception without a message leaves errorMessage null, which the builder renders as
        // "null".
        this.errorMessage = e.getMessage();
        this.exceptionName = e.getClass().getSimpleName();
        this.exceptionStackTrace = ExceptionUtils.getStackTrace(e);
    }

    public static ErrorLogTracer of(Exception exception) {
        return new ErrorLogTracer(exception);
    }

    public ErrorLogTracer errorCode(String errorCode){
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
        sb.append("errorCode=").append(errorCode).append(",");
        sb.append("exceptionName=").append(exceptionName).append(",");
        sb.append("errorMessage=").append(errorMessage).append(",");
        // The stack trace comes last with no trailing comma, since it spans many lines.
        sb.append("exceptionStackTrace=").append(exceptionStackTrace);
        return sb.toString();
    }

}
