/*
 * Business exception shaped like ClienCallException, delegating each constructor to BizException
 * for result codes, data, or messages.
 */
package com.calnelor.phoenix.bill.exception;

import com.calnelor.xplatframework.exception.BizException;
import com.calnelor.xplatframework.exception.IResultCode;

public class SalesBillHandleException extends BizException {

    public SalesBillHandleException() {

    }

    /**
     * Assigns the inherited data field after the implicit no-arg superclass constructor runs.
     */
    public SalesBillHandleException(Object data) {
        super.data = data;
    }

    public SalesBillHandleException(IResultCode resultCode) {
        super(resultCode);
    }

    public SalesBillHandleException(IResultCode resultCode,Object data) {
        super(resultCode,data);
    }

    public SalesBillHandleException(String msg){
        super(msg);
    }

    /**
     * The format string and its arguments go to BizException unchanged.
     */
    public SalesBillHandleException(String formatMsg, Object... objects) {
        super(formatMsg,objects);
    }
}
