// Stand-in for the maker's receipt-server client library (not served): settings of the zero-amount combiner, written from its callers.
package com.calnelor.receipt.dto.config.combine;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * allowZeroAmount: 1 lets a zero-amount group through, 2 drops it, null or any other value rejects it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ZeroAmountCombineConfig extends AbstractCombineConfig {

    private Integer allowZeroAmount;
}
