// Stand-in for the maker's receipt-server client library (not served): settings of the N-to-one pre-combiner, written from its callers.
package com.calnelor.receipt.dto.config.combine;

import com.calnelor.receipt.dto.config.AbstractCombineConfig;

public class NtoOnePreCombinerConfig extends AbstractCombineConfig {
}
