/*
 * Unchecked exception that bundles several SourceBillException instances into one throw, built
 * only through the two static factories because the constructor is private.
 */
package com.calnelor.phoenix.sourcebill.common.exception;

import java.util.List;

import lombok.Getter;

/**
 * <p>
 * 销方待开票（组合）异常.
 */
@Getter
public class SourceBillCompositeException extends RuntimeException {

    /**
     * Holds the very list passed in rather than a copy, and exposes it through the Lombok getter.
     */
    private final List<SourceBillException> billExceptions;

    private SourceBillCompositeException(List<SourceBillException> billExceptions, String message) {
        super(message);
        this.billExceptions = billExceptions;
    }

    /**
     * create SourceBillCompositeException.
     *
     * @param billExceptions {@link java.util.List}
     * @return {@linkplain SourceBillCompositeException}
     */
    public static SourceBillCompositeException create(List<SourceBillException> billExceptions) {
        // Passes a null message, so getMessage returns null for exceptions built this way.
        return new SourceBillCompositeException(billExceptions, null);
    }

    /**
     * create SourceBillCompositeException.
     *
     * @param billExceptions {@link java.util.List}
     * @return {@linkplain SourceBillCompositeException}
     */
    public static SourceBillCompositeException create(String message, List<SourceBillException> billExceptions) {
        return new SourceBillCompositeException(billExceptions, message);
    }
}
