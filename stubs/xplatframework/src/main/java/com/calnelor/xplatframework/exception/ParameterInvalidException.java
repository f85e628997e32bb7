// Stand-in for the maker's xplatframework library (not served): ParameterInvalidException, written from its callers.
package com.calnelor.xplatframework.exception;

public class ParameterInvalidException extends BizException {

    private static final long serialVersionUID = 1L;

    public ParameterInvalidException(String message) {
        super(message);
    }
}
