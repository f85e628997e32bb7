/*
 * Unchecked exception for third-party system calls, offering the usual RuntimeException
 * constructors for a message, a cause, or both.
 */
package com.calnelor.phoenix.bill.exception;

public class InvokerThirdPartySystemException extends RuntimeException {
    public InvokerThirdPartySystemException() {
    }

    public InvokerThirdPartySystemException(String message) {
        super(message);
    }

    public InvokerThirdPartySystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvokerThirdPartySystemException(Throwable cause) {
        super(cause);
    }

    /**
     * Lets subclasses turn off suppressed exceptions or stack trace capture.
     */
    protected InvokerThirdPartySystemException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
