/*
 * Unchecked exception for matching business errors; its message is the error code's name and
 * getCode returns the code's integer value.
 */
package com.calnelor.phoenix.match.common;

import com.calnelor.phoenix.match.common.enums.ErrorCodeEnum;

/**
 * 配单业务异常，带错误码
 */
public class MatchException extends RuntimeException {

    private final int code;

    public MatchException(ErrorCodeEnum errorCode) {
        super(errorCode.getName());
        this.code = errorCode.getValue();
    }

    public int getCode() {
        return code;
    }
}
