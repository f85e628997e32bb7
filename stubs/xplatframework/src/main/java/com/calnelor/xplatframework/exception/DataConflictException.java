// Stand-in for the maker's xplatframework library (not served): DataConflictException, written from its callers.
package com.calnelor.xplatframework.exception;

public class DataConflictException extends BizException {

    private static final long serialVersionUID = 1L;

    public DataConflictException(String message) {
        super(message);
    }
}
