// Stand-in for the maker's receipt-server client library (not served): whether negative items are merged apart, written from its callers.
package com.calnelor.receipt.enums;

public enum NegativePartitionEnum {
    NEGATIVE_PARTITION_MERGE
}
