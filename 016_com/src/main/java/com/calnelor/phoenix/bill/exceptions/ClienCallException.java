/*
 * BizException subtype whose constructors pass their arguments straight to the matching
 * BizException constructors. The exception is the Object constructor, which sets the inherited
 * data field directly and leaves the rest to the no-arg super constructor.
 */
package com.calnelor.phoenix.bill.exceptions;

import com.calnelor.xplatframework.exception.BizException;
import com.calnelor.xplatframework.exception.IResultCode;

public class ClienCallException extends BizException {


    public ClienCallException () {

    }

    public ClienCallException (Object data) {
        super.data = data;
    }

    public ClienCallException (IResultCode resultCode) {
        super(resultCode);
    }

    public ClienCallException (IResultCode resultCode, Object data) {
        super(resultCode,data);
    }

    public ClienCallException (String msg) {
        super(msg);
    }

    public ClienCallException (String formatMsg, Object... objects) {
        super(formatMsg,objects);
    }

}
