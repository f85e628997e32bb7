// Stand-in for the maker's receipt-server client library (not served): base of the combine function settings, written from its callers.
package com.calnelor.receipt.dto.config;

import java.util.List;

import lombok.Data;

/**
 * A null negativeCombine is read by the combiners as 1 (positive and negative items together).
 */
@Data
public abstract class AbstractCombineConfig {

    private String functionName;

    private List<CombinationField> conditions;

    private Integer negativeCombine;
}
