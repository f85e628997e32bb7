/*
 * Business-rule failure built either from a message text or from a BaseCallbackEnum entry. Its
 * fixed serialVersionUID keeps serialized instances readable after rebuilds that leave the class
 * shape unchanged.
 */
package com.calnelor.phoenix.contract.exception;

import com.calnelor.phoenix.contract.base.BaseCallbackEnum;
import com.calnelor.phoenix.contract.base.BaseException;
import com.calnelor.phoenix.contract.base.GlobalCallbackEnum;

/**
 * 业务异常: 未给出码时取 GlobalCallbackEnum.BUSINESS_ERROR
 */
public class BusinessException extends BaseException {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(BaseCallbackEnum bce) {
        super(bce);
    }

    @Override
    public BaseCallbackEnum defaultCallback() {
        return GlobalCallbackEnum.BUSINESS_ERROR;
    }
}
