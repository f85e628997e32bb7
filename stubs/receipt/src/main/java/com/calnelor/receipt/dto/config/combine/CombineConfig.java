// Stand-in for the maker's receipt-server client library (not served): settings of the common combiner, written from its callers.
package com.calnelor.receipt.dto.config.combine;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * allowOne: 0 rejects a group of one item, 2 keeps it out of merging, null or 1 lets it through.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CombineConfig extends AbstractCombineConfig {

    private Integer allowOne;
}
