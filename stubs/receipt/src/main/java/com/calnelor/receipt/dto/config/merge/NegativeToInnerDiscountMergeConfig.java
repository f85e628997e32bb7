// Stand-in for the maker's receipt-server client library (not served): settings of the negative-to-inner discount merger, written from its callers.
package com.calnelor.receipt.dto.config.merge;

public class NegativeToInnerDiscountMergeConfig extends AbstractNegativeToDiscountMergeConfig {
}
