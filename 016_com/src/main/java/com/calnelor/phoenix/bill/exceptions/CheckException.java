/*
 * Unchecked exception whose message is the error code's value, then "::", then its description,
 * which the varargs constructor formats with args through AssertUtil.formatMsg.
 */
package com.calnelor.phoenix.bill.exceptions;

import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.utils.AssertUtil;

public class CheckException extends RuntimeException {

    public CheckException(ErrorCodeEnum errorCode) {
        super(errorCode.getValue() + "::" + errorCode.getDescription());
    }

    public CheckException(ErrorCodeEnum errorCode, Object... args) {
        super(errorCode.getValue() + "::" + AssertUtil.formatMsg(errorCode.getDescription(), args));
    }

}
