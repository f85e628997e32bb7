// Stand-in for the maker's xplatframework library (not served): AuthenticationException, written from its callers.
package com.calnelor.xplatframework.exception;

public class AuthenticationException extends BizException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
