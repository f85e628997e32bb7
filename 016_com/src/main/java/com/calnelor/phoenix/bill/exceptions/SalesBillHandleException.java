/*
 * BizException subtype whose constructors pass their arguments straight to BizException. The
 * exception is the Object constructor, which sets the inherited data field directly after the
 * no-arg super constructor has run.
 */
package com.calnelor.phoenix.bill.exceptions;

import com.calnelor.xplatframework.exception.BizException;
import com.calnelor.xplatframework.exception.IResultCode;

public class SalesBillHandleException extends BizException {


    public SalesBillHandleException () {

    }

    public SalesBillHandleException (Object data) {
        super.data = data;
    }

    public SalesBillHandleException (IResultCode resultCode) {
        super(resultCode);
    }

    public SalesBillHandleException (IResultCode resultCode, Object data) {
        super(resultCode,data);
    }

    public SalesBillHandleException (String msg) {
        super(msg);
    }

    public SalesBillHandleException (String formatMsg, Object... objects) {
        super(formatMsg,objects);
    }

}
