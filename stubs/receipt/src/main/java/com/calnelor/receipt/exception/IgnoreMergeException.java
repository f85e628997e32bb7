// Stand-in for the maker's receipt-server client library (not served): a bill group left out of merging, written from its callers.
package com.calnelor.receipt.exception;

public class IgnoreMergeException extends MergeException {

    public IgnoreMergeException(String message, String code) {
        super(message, code);
    }
}
