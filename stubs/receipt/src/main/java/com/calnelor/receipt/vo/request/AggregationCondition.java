// Stand-in for the maker's receipt-server client library (not served): the aggregation condition, written from its callers.
package com.calnelor.receipt.vo.request;

import lombok.Data;

@Data
public class AggregationCondition {
    private String filed;
}
