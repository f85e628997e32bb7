/*
 * Runtime exception carrying a result code, in which each constructor chains to the two-argument
 * one.
 */
package com.calnelor.phoenix.purchaser.openapi.utils;

import com.calnelor.xplatframework.exception.IResultCode;
import com.calnelor.xplatframework.exception.ResultCode;

import lombok.Data;

@Data
public class MyException extends RuntimeException {

    private static final long serialVersionUID = 2072748964898271449L;

    private IResultCode resultCode;

    /**
     * Without a code, SYSTEM_INNER_ERROR is used. Without a message, the code's own message
     * becomes the exception message.
     */
    public MyException() {
        this(ResultCode.SYSTEM_INNER_ERROR);
    }

    public MyException(String message) {
        this(ResultCode.SYSTEM_INNER_ERROR, message);
    }

    public MyException(final IResultCode resultCode) {
        this(resultCode, resultCode.getMessage());
    }

    public MyException(final IResultCode resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }
}
