// Stand-in for the maker's xplatframework library (not served): unchecked business error with a settable message, written from its callers.
package com.calnelor.xplatframework.v2.common.errors;

/**
 * Thrown as new BizRuntimeException().setMessage("..."); getMessage returns the message set.
 */
public class BizRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String message;

    public BizRuntimeException setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
