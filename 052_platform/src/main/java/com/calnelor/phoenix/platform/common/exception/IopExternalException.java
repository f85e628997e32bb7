/*
 * Unchecked exception carrying a message and optionally the underlying cause.
 */
package com.calnelor.phoenix.platform.common.exception;

public class IopExternalException extends RuntimeException {
	
	public IopExternalException(String msg) {
        super(msg);
    }

    public IopExternalException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
