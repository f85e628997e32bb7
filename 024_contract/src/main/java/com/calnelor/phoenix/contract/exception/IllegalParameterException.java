/*
 * Bad-input failure built only from a message text, unlike BusinessException, which also takes a
 * BaseCallbackEnum. defaultCallback returns ILLEGAL_PARAMETER.
 */
package com.calnelor.phoenix.contract.exception;

import com.calnelor.phoenix.contract.base.BaseCallbackEnum;
import com.calnelor.phoenix.contract.base.BaseException;
import com.calnelor.phoenix.contract.base.GlobalCallbackEnum;

/**
 * 参数异常: 未给出码时取 GlobalCallbackEnum.ILLEGAL_PARAMETER
 */
public class IllegalParameterException extends BaseException {

    private static final long serialVersionUID = 1L;

    public IllegalParameterException(String message) {
        super(message);
    }

    @Override
    public BaseCallbackEnum defaultCallback() {
        return GlobalCallbackEnum.ILLEGAL_PARAMETER;
    }
}
