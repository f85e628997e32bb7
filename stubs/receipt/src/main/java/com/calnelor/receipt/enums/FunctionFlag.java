// Stand-in for the maker's receipt-server client library (not served): names of the combine and merge functions, written from its callers.
package com.calnelor.receipt.enums;

public enum FunctionFlag {
    COMMON_MERGER,
    QUANTITY_ADD,
    KEEP_PRICE,
    QUANTITY_MERGE_TO_ONE,
    NO_QUANTITY_NO_PRICE,
    NEGATIVE_OFFSET,
    NEGATIVE_TO_INNER_DISCOUNT,
    NEGATIVE_TO_OUTER_DISCOUNT,
    NEGATIVE_TO_EXCLUDED_DISCOUNT
}
