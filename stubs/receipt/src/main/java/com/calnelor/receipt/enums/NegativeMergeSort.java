// Stand-in for the maker's receipt-server client library (not served): order in which negative items are offset, written from its callers.
package com.calnelor.receipt.enums;

public enum NegativeMergeSort {
    ASC,
    DESC
}
