// Stand-in for the maker's receipt-server client library (not served): a rejected argument, written from its callers.
package com.calnelor.receipt.exception;

public class IllegalArgumentReceiptException extends ReceiptRuntimeException {

    /**
     * What was rejected, e.g. the number of the offending item.
     */
    private Object body;

    public IllegalArgumentReceiptException(String message) {
        super(message);
    }

    public IllegalArgumentReceiptException(String message, String code) {
        super(message, code);
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
