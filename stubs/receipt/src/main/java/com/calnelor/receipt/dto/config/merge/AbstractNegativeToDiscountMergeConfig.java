// Stand-in for the maker's receipt-server client library (not served): base of the negative-to-discount merger settings, written from its callers.
package com.calnelor.receipt.dto.config.merge;

import com.calnelor.receipt.dto.config.AbstractMergeConfig;

public abstract class AbstractNegativeToDiscountMergeConfig extends AbstractMergeConfig {
}
