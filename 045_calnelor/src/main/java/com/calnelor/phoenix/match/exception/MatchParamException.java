/*
 * Exception for bad match parameters; because it extends MatchBizException, any handler that
 * catches the base type also catches this one, and every constructor only forwards to the parent.
 */
package com.calnelor.phoenix.match.exception;

public class MatchParamException extends MatchBizException {

    public MatchParamException() {
        super();
    }

    public MatchParamException(String message) {
        super(message);
    }

    public MatchParamException(String message, Throwable cause) {
        super(message, cause);
    }

    public MatchParamException(Throwable cause) {
        super(cause);
    }

    public MatchParamException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
