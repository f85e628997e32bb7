/*
 * Binds the generic combiner contract to bill combine data, leaving the combine config type to
 * each implementation.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.dto.BillCombineDto;
import com.calnelor.receipt.dto.config.AbstractCombineConfig;

public interface IBillCombiner<T extends AbstractCombineConfig> extends ICombiner<BillCombineDto, T> {
}
