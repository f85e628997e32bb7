// Stand-in for the maker's receipt-server client library (not served): a zero-amount group left out of merging, written from its callers.
package com.calnelor.receipt.exception;

public class IgnoreMergeOfZeroAmountException extends IgnoreMergeException {

    public IgnoreMergeOfZeroAmountException() {
        super("组合内发票金额为零,忽略合并", null);
    }
}
