// Stand-in for the maker's receipt-server client library (not served): base runtime error with a code, written from its callers.
package com.calnelor.receipt.exception;

public class ReceiptRuntimeException extends RuntimeException {

    private final String code;

    public ReceiptRuntimeException(String message) {
        this(message, null);
    }

    public ReceiptRuntimeException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
