/*
 * Missing-data failure built only from a message text. It has the same shape as
 * IllegalParameterException, but defaultCallback returns NOT_FOUND.
 */
package com.calnelor.phoenix.contract.exception;

import com.calnelor.phoenix.contract.base.BaseCallbackEnum;
import com.calnelor.phoenix.contract.base.BaseException;
import com.calnelor.phoenix.contract.base.GlobalCallbackEnum;

/**
 * 数据不存在异常: 未给出码时取 GlobalCallbackEnum.NOT_FOUND
 */
public class NotFoundException extends BaseException {

    private static final long serialVersionUID = 1L;

    public NotFoundException(String message) {
        super(message);
    }

    @Override
    public BaseCallbackEnum defaultCallback() {
        return GlobalCallbackEnum.NOT_FOUND;
    }
}
