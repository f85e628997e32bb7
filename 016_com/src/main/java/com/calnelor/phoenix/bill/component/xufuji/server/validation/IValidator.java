package com.calnelor.phoenix.bill.component.xufuji.server.validation;

import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

/**
 * Checks an output against the input it came from. Failure is reported by throwing, not by a
 * return value.
 */
public interface IValidator<A> {

    public static final int DEFAULT_ORDER = 100;

    /**
     * 校验
     *
     * @param input
     * @param output
     */
    void validate(A input, A output) throws IllegalArgumentReceiptException;

    /**
     * Returns the order value of this validator.
     */
    default int order() {
        return DEFAULT_ORDER;
    }
}
