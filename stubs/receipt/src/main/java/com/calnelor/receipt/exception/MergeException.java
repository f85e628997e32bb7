// Stand-in for the maker's receipt-server client library (not served): a failed bill merge, written from its callers.
package com.calnelor.receipt.exception;

public class MergeException extends ReceiptRuntimeException {

    public MergeException(String message) {
        super(message);
    }

    public MergeException(String message, String code) {
        super(message, code);
    }
}
