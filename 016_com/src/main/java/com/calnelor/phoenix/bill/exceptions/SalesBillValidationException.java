/*
 * Unchecked exception whose getMessage returns its own stored copy of the constructor message.
 */
package com.calnelor.phoenix.bill.exceptions;

public class SalesBillValidationException extends RuntimeException {
    private String message;

    public SalesBillValidationException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
