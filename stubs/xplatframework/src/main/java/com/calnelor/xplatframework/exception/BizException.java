// Stand-in for the maker's xplatframework library (not served): base of the business exceptions, written from its callers.
package com.calnelor.xplatframework.exception;

import org.slf4j.helpers.MessageFormatter;

/**
 * Carries an optional result code and data. The message is the result code's message, the text
 * given, or the text given with each "{}" replaced by the next argument.
 */
public class BizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    protected IResultCode resultCode;

    protected Object data;

    public BizException() {
        super();
    }

    public BizException(IResultCode resultCode) {
        super(resultCode.getMessage());
        this.resultCode = resultCode;
    }

    public BizException(IResultCode resultCode, Object data) {
        this(resultCode);
        this.data = data;
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(String formatMsg, Object... objects) {
        super(MessageFormatter.arrayFormat(formatMsg, objects).getMessage());
    }
}
