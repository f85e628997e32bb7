// Stand-in for the maker's receipt-server client library (not served): how negative items take part in a merge, written from its callers.
package com.calnelor.receipt.enums;

public enum NegativeRuleEnum {
    POSITIVE_NEGATIVE_MERGE
}
