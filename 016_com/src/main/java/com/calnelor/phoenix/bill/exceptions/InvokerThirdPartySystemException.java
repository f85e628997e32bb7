/*
 * Unchecked exception offering the four usual public RuntimeException constructors, each passing
 * its arguments straight to super.
 */
package com.calnelor.phoenix.bill.exceptions;

public class InvokerThirdPartySystemException extends RuntimeException {
    public InvokerThirdPartySystemException() {
        super();
    }

    public InvokerThirdPartySystemException(final String message) {
        super(message);
    }

    public InvokerThirdPartySystemException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public InvokerThirdPartySystemException(final Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses can switch off suppression or the writable stack trace.
     */
    protected InvokerThirdPartySystemException(final String message, final Throwable cause, final boolean enableSuppression, final boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
