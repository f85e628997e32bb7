/*
 * Unchecked exception for discount handling that keeps its message in errorMessage, which
 * getErrorMessage returns.
 */
package com.calnelor.phoenix.bill.exception;

public class DiscountHandleException extends RuntimeException{

    /**
     * This holds the same text as getMessage, since both constructors also pass it to super.
     */
    private String errorMessage;

    public DiscountHandleException(String message){
        super(message);
        this.errorMessage = message;
    }

    public DiscountHandleException(String message, Throwable e){
        super(message,e);
        this.errorMessage = message;
    }

    public String getErrorMessage(){
        return this.errorMessage;
    }
}
