// Stand-in for the maker's xplatframework library (not served): ResourceNotFoundException, written from its callers.
package com.calnelor.xplatframework.exception;

public class ResourceNotFoundException extends BizException {

    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
