// Stand-in for the maker's receipt-server client library (not served): settings of the negative-offset merger, written from its callers.
package com.calnelor.receipt.dto.config.merge;

import com.calnelor.receipt.enums.NegativeMergeSort;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class NegativeOffsetConfig extends DefaultMergeRuleConfig {

    private NegativeMergeSort sort;
}
