/*
 * Unchecked exception that also keeps its message in errorMessage, so getErrorMessage returns the
 * text passed to either constructor.
 */
package com.calnelor.phoenix.bill.exceptions;

public class DiscountHandleException extends RuntimeException{

    private String errorMessage;

    public DiscountHandleException(String message){
        super(message);
        this.errorMessage = message;
    }

    public DiscountHandleException(String message, Throwable e){
        super(message, e);
        this.errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
