package com.calnelor.phoenix.recog.exception;

import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;

/**
 * A failure of the recognition service with the code answered to the caller (-1 unless given).
 */
public class RecException extends RuntimeException {

    private final int code;

    public RecException(String message) {
        this(ErrorCodeEnum.FAILED.getValue(), message);
    }

    public RecException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RecException(ErrorCodeEnum errorCodeEnum) {
        this(errorCodeEnum.getValue(), errorCodeEnum.getName());
    }

    public int getCode() {
        return code;
    }
}
