/*
 * Unchecked base exception for match business failures; each constructor passes its arguments
 * straight to the matching RuntimeException constructor, so callers never have to declare it.
 */
package com.calnelor.phoenix.match.exception;

public class MatchBizException extends RuntimeException {

    public MatchBizException() {
        super();
    }

    public MatchBizException(String message) {
        super(message);
    }

    public MatchBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public MatchBizException(Throwable cause) {
        super(cause);
    }

    public MatchBizException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
