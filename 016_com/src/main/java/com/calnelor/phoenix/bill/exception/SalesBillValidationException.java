/*
 * Unchecked validation exception that keeps its message in its own field and returns that field
 * from getMessage.
 */
package com.calnelor.phoenix.bill.exception;

public class SalesBillValidationException extends RuntimeException {

    private String message;

    public SalesBillValidationException(String message){
        super(message);
        this.message=message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
