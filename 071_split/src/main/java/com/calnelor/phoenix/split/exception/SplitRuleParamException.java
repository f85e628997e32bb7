/*
 * Rule parameter error that extends SplitBizException, so a handler catching SplitBizException
 * also catches this one; each constructor only forwards its arguments to the parent.
 */
package com.calnelor.phoenix.split.exception;

public class SplitRuleParamException extends SplitBizException {
    public SplitRuleParamException() {
        super();
    }

    public SplitRuleParamException(String message) {
        super(message);
    }

    public SplitRuleParamException(String message, Throwable cause) {
        super(message, cause);
    }

    public SplitRuleParamException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for writableStackTrace skips filling in the stack trace.
     */
    public SplitRuleParamException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
