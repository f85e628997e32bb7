/*
 * Business exception whose constructors all delegate to BizException, taking a result code,
 * payload data, a plain message, or a format string with arguments.
 */
package com.calnelor.phoenix.bill.exception;

import com.calnelor.xplatframework.exception.BizException;
import com.calnelor.xplatframework.exception.IResultCode;

public class ClienCallException extends BizException {

    public ClienCallException() {

    }

    /**
     * Assigns the inherited data field after the implicit no-arg superclass constructor runs.
     */
    public ClienCallException(Object data) {
        super.data = data;
    }

    public ClienCallException(IResultCode resultCode) {
        super(resultCode);
    }

    public ClienCallException(IResultCode resultCode,Object data) {
        super(resultCode,data);
    }

    public ClienCallException(String msg){
        super(msg);
    }

    public ClienCallException(String formatMsg, Object... objects) {
        super(formatMsg,objects);
    }

}
