// Stand-in for the maker's receipt-server client library (not served): a merge refused for a zero total amount, written from its callers.
package com.calnelor.receipt.exception;

public class RejectMergeOfZeroAmountException extends MergeException {

    public RejectMergeOfZeroAmountException(String message) {
        super(message);
    }
}
