/*
 * Unchecked base exception for split business errors, so callers need not declare it; each
 * constructor passes its arguments unchanged to RuntimeException.
 */
package com.calnelor.phoenix.split.exception;

public class SplitBizException extends RuntimeException {
    public SplitBizException() {
        super();
    }

    public SplitBizException(String message) {
        super(message);
    }

    public SplitBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public SplitBizException(Throwable cause) {
        super(cause);
    }

    /**
     * Lets a caller turn off suppressed exceptions and stack trace capture.
     */
    public SplitBizException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
