// Stand-in for the maker's receipt-server client library (not served): a merge refused for a group of one item, written from its callers.
package com.calnelor.receipt.exception;

public class RejectMergeOfOneItemException extends MergeException {

    public RejectMergeOfOneItemException() {
        super("只有一条明细,不能合并");
    }
}
